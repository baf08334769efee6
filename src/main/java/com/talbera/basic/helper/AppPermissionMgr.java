/*
 * Refreshes the stored phone IMEI once the read-phone-state permission is granted, and pushes it
 * into the HTTP post parameters.
 */
package com.talbera.basic.helper;

import android.app.Activity;

import com.talbera.basic.PrivInfo;
import com.talbera.basic.SingletonHolder;
import com.talbera.basic.data.network.HttpManager;
import com.talbera.basic.global.HttpConfig;
import com.talbera.bizlibrary.utils.SystemPrintUtil;
import com.talbera.bizlibrary.utils.permission.PermissionMgr;

public class AppPermissionMgr {

    /**
     * Set only after the permission check passes, so calls retry until the permission is granted
     * and then do nothing; a failed refresh still sets it.
     */
    private static boolean readPhoneStateTaskFinish = false;

    public static void doCheckPermissionTask(Activity activity) {
        doCheckReadPhoneStatePermissionTask(activity);
    }

    public static void doCheckReadPhoneStatePermissionTask(Activity activity) {
        if (readPhoneStateTaskFinish) {
            return;
        }
        if (PermissionMgr.checkReadPhoneStatePermission(activity)) {
            try {
                // Updates the shared HttpConfig value and the interceptor together, so later
                // requests send the refreshed IMEI.
                HttpConfig.IMEI = PrivInfo.refreshPhoneImei(SingletonHolder.APPLICATION);
                HttpManager.INSTANCE.setPostParamsInterceptor("phoneImei", HttpConfig.IMEI);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } catch (Error e) {
                SystemPrintUtil.out(e.getMessage());
            }
            readPhoneStateTaskFinish  = true;
        }
    }
}
