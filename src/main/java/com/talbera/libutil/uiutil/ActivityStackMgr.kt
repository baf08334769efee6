package com.talbera.libutil.uiutil

import android.app.Activity

/**
 * The stack of live activities (BaseActivity2 adds each in onCreate and removes it in onDestroy),
 * for finishing activities by class name. Used on the main thread.
 */
class ActivityStackMgr private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every activity whose class has the simple or full name [name]. */
    fun finishActivityByName(name: String) {
        activities.filter { it.javaClass.simpleName == name || it.javaClass.name == name }.forEach(::finish)
    }

    fun finishAllActivities() {
        activities.toList().forEach(::finish)
    }

    /** Finishes the activities above the top-most one named [name] (simple or full class name); all of them when there is none. */
    fun exitToActivity(name: String) {
        for (activity in activities.asReversed().toList()) {
            if (activity.javaClass.simpleName == name || activity.javaClass.name == name) return
            finish(activity)
        }
    }

    private fun finish(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    companion object {
        private val stack = ActivityStackMgr()

        @JvmStatic
        fun getInstance(): ActivityStackMgr = stack
    }
}
