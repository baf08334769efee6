/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered with registerAppLifeRecycle, and keeps AppBasicConfigHelper's activity list
 * and isBackground flag in step with them. When the count goes from 0 to 1, showHotAds decides
 * whether to call AppInitor.initPlaceholder. The first foreground entry after startup is skipped,
 * and so is the next entry after a listed activity is created, because both set skipAdOnStart.
 * After that come the splash, time-gap, class-name and reflected-field checks. All state lives in
 * this singleton and is changed only from the lifecycle callbacks.
 */
package com.talbera.app.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talbera.app.activity.SplashActivity
import com.talbera.bizlibrary.utils.AppBasicConfigHelper
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.commonutil.Clog

/** <p>Desc : app初始化配置帮助类 </p> */
object AppInitConfigHelper {
    const val TAG = "AppInitConfig"

    /** 应用最近一次进入后台的时间戳 */
    private var backgroundTimeMillis: Long = 0

    /**
     * Activities between onStart and onStop; 0 means background. Example: A starts (1), B starts
     * (2), A stops (1), so moving between screens never counts as a transition.
     */
    private var startedActivityCount = 0

    /**
     * 下一次回到前台时是否跳过热启动广告
     */
    private var skipAdOnStart: Boolean = true

    /**
     * Call once with the application before any activity starts; a missed start or a second
     * registration leaves the shared counter off.
     */
    fun registerAppLifeRecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Clog.d(TAG, "onActivityCreated $activity")
                val localClassName = activity.localClassName
                // Creating this activity sets skipAdOnStart again, so the next
                // background-to-foreground entry shows no ad.
                if (localClassName.contains("com.baidu.techain.NCActivity")) {
                    Clog.e("ActivityLifecycleCallbacks", "No need to show wx login ads")
                    skipAdOnStart = true
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Clog.d(TAG, "onActivityPaused $activity")
            }

            override fun onActivityStopped(activity: Activity) {
                Clog.d(TAG, "onActivityStopped $activity")
                startedActivityCount -= 1
                // Only the 1 to 0 step records the time that showHotAds later compares against its
                // ten-second gap.
                if (startedActivityCount == 0) {
                    AppBasicConfigHelper.isBackground = true
                    backgroundTimeMillis = System.currentTimeMillis() //启动之后从前台进入后台再次回到应用计算时间恢复时间戳
                    Clog.d(TAG, "app from foreground to background:$startedActivityCount")
                }
            }

            override fun onActivityStarted(activity: Activity) {
                Clog.d(TAG, "onActivityStarted $activity")
                AppBasicConfigHelper.addActivity(activity)
                startedActivityCount += 1
                // Only the 0 to 1 step runs the ad checks, using the activity that brought the app
                // to the front.
                if (startedActivityCount == 1) {
                    Clog.d(TAG, "app from background to foreground")
                    AppBasicConfigHelper.isBackground = false
                    showHotAds(activity, application)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                Clog.d(TAG, "onActivityResumed $activity")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                Clog.d(TAG, "onActivitySaveInstanceState $activity")
            }

            override fun onActivityDestroyed(activity: Activity) {
                Clog.d(TAG, "onActivityDestroyed $activity")
                AppBasicConfigHelper.removeActivity(activity)
            }

        })
    }

    /**
     * 判定是否不能落地页全屏显示广告
     *
     * @param activity activity
     */
    private fun shouldSkipAds(activity: Activity, className: String): Boolean {
        // Returns true only if the name matches one of the five listed classes and that class
        // itself declares isFromThirdClientAuthLogin holding true. getDeclaredField does not
        // search superclasses.
        Clog.e("ActivityLifecycleCallbacks", "activity hashCode = " + activity.hashCode())
        if (!className.contains("com.talbera.user.activity.RegisterActivity") && !className.contains(
                "com.talbera.user.activity.OneLoginActivity") && !className.contains(
                "com.talbera.user.activity.RestorePasswordActivity") && !className.contains(
                "com.talbera.other.activity.WebActivity") && !className.contains(
                "com.talbera.user.activity.LoginActivity")) {
            return false
        }
        try {
            /*跳过第三方认证界面显示广告*/
            val field =
                activity.javaClass.getDeclaredField("isFromThirdClientAuthLogin")
            field.isAccessible = true
            // A missing field, a blocked read or a non-Boolean value (ClassCastException, caught
            // below) all end in false, so the ad is not skipped.
            return field[activity] as Boolean
        } catch (e: NoSuchFieldException) {
            SystemPrintUtil.out(e.message)
        } catch (e: IllegalAccessException) {
            SystemPrintUtil.out(e.message)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        return false
    }

    private fun showHotAds(activity: Activity, application: Application) {
        // The flag is consumed here; since it starts true, the first foreground entry after
        // process start never reaches the ad call.
        if (skipAdOnStart) {
            skipAdOnStart = false
            return
        }
        Clog.d(TAG, "show hot ads")
        val localClassName = activity.localClassName
        if (activity is SplashActivity) {
            //跳过启动页广告
            return
        }

        // Example: background at 100000 ms and back at 105000 ms gives 5000, which is under 10000,
        // so no ad.
        if (System.currentTimeMillis() - backgroundTimeMillis < 1000 * 10) {
            //开屏广告返回间隔不足十秒
            Clog.e("ActivityLifecycleCallbacks", "Insufficient time")
            return
        }
        if (localClassName.contains("LoginAuthorizationActivity")) {
            //国通移动认证界面不能显示广告
            Clog.e("ActivityLifecycleCallbacks", "No need to show auth login ads")
            return
        }
        if (localClassName.contains("com.tencent.connect.common.AssistActivity")) {
            //QQ登录授权跳转界面不能显示广告
            Clog.e("ActivityLifecycleCallbacks", "No need to show qq login ads")
            return
        }
        if (localClassName.contains(
                "com.talbera.web.activity.CustomerServiceUtilsActivity")) {
            //微信登录授权跳转界面不能显示广告
            Clog.e("ActivityLifecycleCallbacks", "No need to show wx login ads")
            return
        }
        if (shouldSkipAds(activity, localClassName)) {
            Clog.e("ActivityLifecycleCallbacks", "No need to show ads")
            return
        }
        // Reached only when every check above lets the ad through.
        AppInitor.initPlaceholder(application)
    }

}
