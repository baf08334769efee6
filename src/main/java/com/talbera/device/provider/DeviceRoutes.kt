package com.talbera.device.provider

import com.talbera.basic.global.RouterPath
import com.talbera.basic.global.RouterRegistry
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.device.activity.AppManageActivity
import com.talbera.device.activity.GroupManageActivity
import com.talbera.device.activity.GroupMoveActivity
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.activity.InsNewParamsActivity
import com.talbera.device.activity.InsReplaceActivity
import com.talbera.device.activity.PlayerActivity
import com.talbera.device.activity.ProxyBatchAddActivity
import com.talbera.device.activity.ProxyBindActivity
import com.talbera.device.activity.ProxyDetailsActivity
import com.talbera.device.activity.ProxyManageActivity
import com.talbera.device.activity.ProxyRedactActivity
import com.talbera.device.activity.ProxyTaskListActivity
import com.talbera.device.activity.ProxyUnbindActivity
import com.talbera.device.activity.SharingActivity
import com.talbera.device.activity.SharingCodeActivity
import com.talbera.device.activity.SharingCodeManageListActivity
import com.talbera.device.activity.SharingInfoActivity
import com.talbera.device.activity.SharingManageActivity
import com.talbera.device.activity.SharingManageListActivity
import com.talbera.device.activity.TransferDeviceActivity
import com.talbera.device.activity.TransferDeviceRecordActivity
import com.talbera.device.activity.UploadActivity
import com.talbera.device.activity.UploadFileActivity
import com.talbera.device.activity.UploadingActivity

/**
 * The device module's screens under the paths GlobalJumpUtil opens, and its device tab and upload
 * list behind IDeviceFragmentService and IUploadFragmentService: what TheRouter's build plugin
 * would have generated for this module. The app's start calls it after RouterRegistry.init.
 */
fun registerDeviceRoutes() {
    RouterRegistry.route(RouterPath.DEVICE_UPLOAD_PAGE_PATH, UploadActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_UPLOAD_FILE_PAGE_PATH, UploadFileActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_APP_MANAGE_PAGE_PATH, AppManageActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PLAYER_PAGE_PATH, PlayerActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_INS_NEW_PARAMS_PAGE_PATH, InsNewParamsActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_GROUP_MANAGE_PAGE_PATH, GroupManageActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_GROUP_MOVE_PAGE_PATH, GroupMoveActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_PAGE_PATH, SharingActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_INFO_PAGE_PATH, SharingInfoActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_CODE_PAGE_PATH, SharingCodeActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_CODE_MANAGE_LIST_PAGE_PATH, SharingCodeManageListActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_UPLOADING_PAGE_PATH, UploadingActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_INS_REPLACE_PAGE_PATH, InsReplaceActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_INS_FUNCTION_SELECT_PAGE_PATH, InsFunctionSelectActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_MANAGE_PAGE_PATH, SharingManageActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_SHARING_MANAGE_LIST_PAGE_PATH, SharingManageListActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_TRANSFER_PAGE_PATH, TransferDeviceActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_TRANSFER_RECORD_PAGE_PATH, TransferDeviceRecordActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_MANAGE_PAGE_PATH, ProxyManageActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_BIND_PAGE_PATH, ProxyBindActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_BATCH_ADD_PAGE_PATH, ProxyBatchAddActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_DETAILS_PAGE_PATH, ProxyDetailsActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_REDACT_PAGE_PATH, ProxyRedactActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_TASK_LIST_PAGE_PATH, ProxyTaskListActivity::class.java)
    RouterRegistry.route(RouterPath.DEVICE_PROXY_UNBIND_PAGE_PATH, ProxyUnbindActivity::class.java)
    RouterRegistry.provide(IDeviceFragmentService::class.java) { provideDeviceFragmentService() }
    RouterRegistry.provide(IUploadFragmentService::class.java) { provideUploadFragmentService() }
}
