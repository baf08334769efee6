/*
 * Keeps login state in step across MMKV, GlobalData and the HTTP interceptors. saveUserInfo writes
 * the ids and tokens and then installs the Authorization header and userId post parameter.
 * clearUserInfo resets those same keys to logged-out values and stops the upload service. A stored
 * userId of 0 is what isUserNotLogin reads as logged out, so clearing has to write 0L to that key.
 * updateOtherProcessUserInfo sends the login bean by intent to the upload and crash services so
 * their processes hold the same data, then binds the push token.
 */
package com.talbera.basic.utils

import android.content.Intent
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.PushHelper
import com.talbera.basic.service.CrashService
import com.talbera.basic.service.UploadingService
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.tencent.bugly.crashreport.CrashReport

object UserInfoOperationUtil {
    fun clearUserInfo() {
        MMKVUtil.encode("userId", 0L)
        MMKVUtil.encode("token", "")
        MMKVUtil.encode("refreshToken", "")
        MMKVUtil.encode("Auto_login", false)
        GlobalData.customerBadge = "1"
        GlobalData.trialQualification = 0
        GlobalData.trialImagePath = ""
        GlobalData.officialAccountName = ""
        GlobalData.filterKeyword = ""
        GlobalData.filtrateState = 0
        GlobalData.filterGroupId = 0L
        GlobalData.noticeExpireCloseList.clear()

        // The header and userId parameter are overwritten rather than removed. Later requests
        // therefore carry a bare "Bearer " value and userId 0.
        HttpManager.setHeaderInterceptor("Authorization", "Bearer ")
        HttpManager.setPostParamsInterceptor("userId", "0")
        val stopServiceIntent = Intent(SingletonHolder.APPLICATION, UploadingService::class.java)
        SingletonHolder.APPLICATION.stopService(stopServiceIntent)
    }

    /**
     * 未登录的情况下userId是0
     */
    fun isUserNotLogin(): Boolean {
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        // A missing key also counts as logged out, because the default passed is 0L.
        return userId == 0L
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(loginBean: LoginBean) {
        Clog.d("checkLogin", "userId: ${loginBean.userId}")
        Clog.d("autoLogin", "saveUserInfo:true")
        MMKVUtil.encode("Auto_login", true)
        MMKVUtil.encode("userId", loginBean.userId)
        MMKVUtil.encode("token", loginBean.token)
        MMKVUtil.encode("refreshToken", loginBean.refreshToken)
        setRequestHeadParam(loginBean)
        GlobalData.isToggleLogin = true
        GlobalData.needRefreshDevice = true
        // Tags later crash reports with this user's id.
        CrashReport.setUserId(SingletonHolder.APPLICATION, loginBean.userId.toString())
    }

    /**
     * 设置请求的头部参数
     */
    fun setRequestHeadParam(loginBean: LoginBean) {
        try {
            HttpManager.setHeaderInterceptor(
                "Authorization",
                "Bearer ${loginBean.token}"
            )
            HttpManager.setPostParamsInterceptor("userId", loginBean.userId.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 将用户信息同步到其他进程中去
     *
     * @param loginBean
     */
    fun updateOtherProcessUserInfo(loginBean: LoginBean) {
        // 更新下载/上传进程
        val serviceIntent = Intent(SingletonHolder.APPLICATION, UploadingService::class.java)
        serviceIntent.putExtra("login_bean", loginBean)
        serviceIntent.action = "com.talbera.app.ACTION_SAVE_USER_INFO"
        SingletonHolder.APPLICATION?.startService(serviceIntent)

        // 更新崩溃互踢进程
        val crashIntent = Intent(SingletonHolder.APPLICATION, CrashService::class.java)
        crashIntent.putExtra("login_bean", loginBean)
        crashIntent.action = "com.talbera.app.ACTION_SAVE_USER_INFO"
        SingletonHolder.APPLICATION?.startService(crashIntent)

        PushHelper.bindPushToken()
    }
}
