package com.talbera.libutil.uiutil

import android.app.Activity
import androidx.fragment.app.Fragment

/** Whether an activity or fragment may still touch its views. */
object LifeCycleChecker {
    @JvmStatic
    fun isActivitySurvival(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Added, not detached, and its activity alive. */
    @JvmStatic
    fun isFragmentSurvival(fragment: Fragment?): Boolean =
        fragment != null && fragment.isAdded && !fragment.isDetached && isActivitySurvival(fragment.activity)
}
