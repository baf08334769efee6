/*
 * Keeps an insertion-ordered, strongly held list of Activities, so the last element is the most
 * recently added one. Callers add and remove Activities themselves. Most lookups scan from the end
 * backwards and skip Activities that are finishing or destroyed; getTopActivity instead returns
 * the last element as is. isBackground is a plain shared flag that nothing here reads or writes.
 */
package com.talbera.bizlibrary.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.talbera.libutil.commonutil.Clog

object AppBasicConfigHelper {
    private const val TAG = "AppLauncher"
    private val mActivityList = mutableListOf<Activity>()
    fun getActivityList(): List<Activity> {
        // Returns the live backing list typed as read-only, so later adds and removes show through
        // it.
        return mActivityList
    }

    fun addActivity(activity: Activity) {
        Clog.d(TAG, "addActivity：$activity")
        mActivityList.run {
            add(activity)
            Clog.d(TAG, "it.add(activity) $activity")
        }
    }

    //关闭指定的activity
    fun <T : Activity> finishActivity(clazz: Class<T>) {
        // find scans from the oldest entry, so with several matching instances only the earliest
        // added is finished; subclasses of clazz also match.
        mActivityList.find { clazz.isInstance(it) }?.apply {
            finish()
        }
    }


    fun getMainActivity(): Activity? {
        Clog.d(TAG, mActivityList.toString())
        for (i in mActivityList.size - 1 downTo 0) {
            // Matches on the Activity's string form containing MainActivity, so the newest live
            // match wins.
            if (!mActivityList[i].isFinishing && !mActivityList[i].isDestroyed && mActivityList[i].toString()
                    .contains(
                        "MainActivity"
                    )
            ) return mActivityList[i]
        }
        return null
    }

    fun getNotDestroyedTopActivity(): Activity? {
        Clog.d(TAG, mActivityList.toString())
        var index: Int
        for (i in mActivityList.size - 1 downTo 0) {
            if (!mActivityList[i].isFinishing && !mActivityList[i].isDestroyed) {
                index = i
                Clog.d(TAG, "getNotDestroyedTopActivity " + mActivityList[index])
                return mActivityList[index]
            }
        }
        Clog.d(TAG, "getNotDestroyedTopActivity " + null)
        return null
    }

    fun getNotDestroyedTopFragmentActivity(): FragmentActivity? {
        Clog.d(TAG, mActivityList.toString())
        var index: Int
        for (i in mActivityList.size - 1 downTo 0) {
            if (!mActivityList[i].isFinishing && !mActivityList[i].isDestroyed && mActivityList[i] is FragmentActivity) {
                index = i
                val activity = mActivityList[index] as FragmentActivity
                Clog.d(TAG, "getNotDestroyedTopFragmentActivity $activity")
                return activity
            }
        }
        Clog.d(TAG, "getNotDestroyedTopFragmentActivity " + null)
        return null
    }

    fun getTopActivity(): Activity? {
        Clog.d(TAG, "getTopActivity " + mActivityList.lastOrNull())
        return mActivityList.lastOrNull()
    }

    fun removeActivity(activity: Activity?) {
        Clog.d(TAG, "removeActivity：$activity")
        // A null activity fails contains, so the !! below is only reached for a listed, non-null
        // Activity.
        if (mActivityList.contains(activity)) {
            Clog.d(TAG, "it.remove(activity) $activity")
            mActivityList.remove(activity!!)
        }
    }

    var isBackground = true
}
