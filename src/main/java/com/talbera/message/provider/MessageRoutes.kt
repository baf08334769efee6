package com.talbera.message.provider

import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.serviceprovider.IDiscoverFragmentService
import com.talbera.message.activity.DevicePreInstallActivity
import com.talbera.message.activity.DevicePreInstallListManageActivity
import com.talbera.message.activity.MessageCategoryListActivity
import com.talbera.message.activity.MessageListActivity
import com.talbera.message.activity.UploadApkManagePopularizeActivity

/**
 * The message module's screens under the paths GlobalJumpUtil opens, and its Discover tab behind
 * IDiscoverFragmentService: what TheRouter's build plugin would have generated for this module.
 * The app's start calls it after RouterRegistry.init.
 */
fun registerMessageRoutes() {
    RouterRegistry.route(RouterPath.MESSAGE_LIST_PAGE_PATH, MessageListActivity::class.java)
    RouterRegistry.route(RouterPath.MESSAGE_CATEGORY_LIST_PAGE_PATH, MessageCategoryListActivity::class.java)
    RouterRegistry.route(RouterPath.POPULARIZE_UPLOAD_APK_MANAGE_PAGE_PATH, UploadApkManagePopularizeActivity::class.java)
    RouterRegistry.route(RouterPath.OPT_DEVICE_PREINSTALL_LIST_MANAGE_PAGE_PATH, DevicePreInstallListManageActivity::class.java)
    RouterRegistry.route(RouterPath.OPT_DEVICE_PREINSTALL_PAGE_PATH, DevicePreInstallActivity::class.java)
    RouterRegistry.provide(IDiscoverFragmentService::class.java) { createDiscoverService() }
}
