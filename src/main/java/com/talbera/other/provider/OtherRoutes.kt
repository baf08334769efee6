package com.talbera.other.provider

import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry
import com.talbera.other.activity.AboutUsActivity
import com.talbera.other.activity.InsPermissionActivity
import com.talbera.other.activity.InsPermissionManageActivity
import com.talbera.other.activity.SettingsActivity
import com.talbera.other.activity.SettingsSwitchActivity
import com.talbera.other.activity.WebActivity

/**
 * The screens of com.talbera.other (settings, about us, the web container, per-device
 * permissions) under the paths GlobalJumpUtil opens: what TheRouter's build plugin would have
 * generated for this module. The app's start calls it after RouterRegistry.init. The network
 * speed path has no screen: nothing opens it.
 */
fun registerOtherRoutes() {
    RouterRegistry.route(RouterPath.OTHER_INS_PERMISSION_MANAGE_PAGE_PATH, InsPermissionManageActivity::class.java)
    RouterRegistry.route(RouterPath.OTHER_INS_PERMISSION_PAGE_PATH, InsPermissionActivity::class.java)
    RouterRegistry.route(RouterPath.OTHER_WEB_PAGE_PATH, WebActivity::class.java)
    RouterRegistry.route(RouterPath.OTHER_SETTINGS_PAGE_PATH, SettingsActivity::class.java)
    RouterRegistry.route(RouterPath.OTHER_SETTINGS_SWITCH_PAGE_PATH, SettingsSwitchActivity::class.java)
    RouterRegistry.route(RouterPath.OTHER_ABOUT_US_PAGE_PATH, AboutUsActivity::class.java)
}
