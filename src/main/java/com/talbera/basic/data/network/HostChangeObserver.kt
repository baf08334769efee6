package com.talbera.basic.data.network

class HostChangeObserver (private val manager: BaseApiManager) : Observer {
    /**
     * The host string is ignored; a new API is built from the manager's current configuration.
     */
    override fun update(data: String?) {
        manager.setApi(manager.createApi())
    }

}
