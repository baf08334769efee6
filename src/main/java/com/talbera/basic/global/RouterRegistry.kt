package com.talbera.basic.global

import android.app.Activity
import android.content.Context
import com.therouter.TheRouter
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import java.util.concurrent.ConcurrentHashMap

/**
 * Where the app registers its route paths (RouterPath) and the service providers behind
 * TheRouter.get(...), as TheRouter's build plugin would have generated them. The app's start calls
 * init, then registers every screen and provider of its modules.
 */
object RouterRegistry {
    private val providers = ConcurrentHashMap<Class<*>, () -> Any>()

    private val interceptor = object : Interceptor {
        @Suppress("UNCHECKED_CAST")
        override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? = clazz?.let { providers[it]?.invoke() } as T?

        override fun initFlowTask(context: Context, digraph: Digraph) {}
    }

    fun init(context: Context) {
        // what TheRouter's own content provider would do: the context navigation() without one uses
        com.therouter.setContext(context.applicationContext)
        TheRouter.init(context)
        TheRouter.routerInject.addInterceptor(interceptor)
    }

    fun route(path: String, activity: Class<out Activity>) {
        addRouteItem(RouteItem(path, activity.name, "", ""))
    }

    fun <T : Any> provide(service: Class<T>, provider: () -> T) {
        providers[service] = provider
    }
}
