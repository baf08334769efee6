/*
 * On any host change, rebuilds the manager's API and installs it. The host string passed in is
 * ignored.
 */
package com.talbera.basic.data.network

class HostChangeObserver<T>(private val manager: BaseApiManager<T>) : Observer {
    override fun update(data: String?) {
        manager.setApi(manager.createApi())
    }

}
