package com.sdk.cphone.base.utils;

import android.app.Application;

/**
 * The application the SDK runs in: set by CPhoneSDK.init, or by the first SdkView when init has
 * not run. A plain static field, read by Kotlin code as a platform type.
 */
public final class CommonUtils {
    public static Application sApplication;

    private CommonUtils() {
    }
}
