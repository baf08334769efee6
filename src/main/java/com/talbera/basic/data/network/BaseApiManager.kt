package com.talbera.basic.data.network

/**
 * Holds one Retrofit service of type [T], built by [createApi] on first use. Each manager
 * registers itself with [ObservableChangHost], so a host change (HttpManager.setBaseUrl) rebuilds
 * the service against the new base URL.
 */
abstract class BaseApiManager<T> {

    @Volatile
    private var service: T? = null

    init {
        synchronized(ObservableChangHost) {
            ObservableChangHost.registerObserver(HostChangeObserver(this))
        }
    }

    /** The service, built on first access. */
    val api: T
        get() = service ?: synchronized(this) { service ?: createApi().also { service = it } }

    /** The service seen as [R] (one of the interfaces the service implements). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getApiAs")
    fun <R> getApi(): R = api as R

    /** Replaces the service, e.g. with one built for a new host. */
    fun setApi(api: T) {
        service = api
    }

    /** Builds the service, normally through HttpManager.create. */
    abstract fun createApi(): T
}
