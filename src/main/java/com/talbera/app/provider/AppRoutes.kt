package com.talbera.app.provider

import com.talbera.app.activity.MainActivity
import com.talbera.app.activity.SplashActivity
import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry

/**
 * The app module's screens under the paths GlobalJumpUtil opens: what TheRouter's build plugin
 * would have generated for this module.
 */
fun registerAppRoutes() {
    RouterRegistry.route(RouterPath.APP_SPLASH_PAGE_PATH, SplashActivity::class.java)
    RouterRegistry.route(RouterPath.APP_MAIN_PAGE_PATH, MainActivity::class.java)
}
