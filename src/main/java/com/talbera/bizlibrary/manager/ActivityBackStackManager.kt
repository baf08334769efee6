/*
 * Tracks registered Activities most-recent-first through weak references, so being listed never
 * keeps an Activity alive. register and unRegister build a throwaway BackStack wrapper and rely on
 * its equals and hashCode, which compare the wrapped Activities, to detect duplicates and find the
 * stored entry. findRecentlyActivity reads the head and finishApp finishes every entry whose
 * Activity is still reachable. One shared instance comes from the companion object.
 */
package com.talbera.bizlibrary.manager

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * @description 应用 Activity 管理器
 */
class ActivityBackStackManager private constructor() {

    companion object {
        val instance = ActivityBackStackManager()

    }

    private val activityBackStacks: LinkedList<BackStack> = LinkedList()

    class BackStack {
        private var weakReference: WeakReference<out Activity>? = null

        fun setWeakReference(weakReference: WeakReference<out Activity>?) {
            this.weakReference = weakReference
        }

        override fun hashCode(): Int {
            return weakReference?.get()?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other == null || BackStack::class.java != other.javaClass) {
                false
            } else {
                (other as BackStack).run {
                    // Equal only when both referents exist and are the same Activity by ==, so a
                    // wrapper whose Activity was collected never matches any other wrapper.
                    return if (weakReference != null && weakReference?.get() != null && this@BackStack.weakReference?.get() == weakReference?.get()) {
                        true
                    } else {
                        false
                    }
                }
            }
        }

        fun getFromWeakReference(): Activity? {
            // setWeakReference must have run with a non-null reference first, or !! throws; yields
            // null once the Activity is collected.
            return weakReference!!.get()
        }

    }

    fun findRecentlyActivity(): Activity? {
        var activity: Activity? = null
        val subList = instance.activityBackStacks
        if (subList.isNotEmpty()) {
            activity = subList.first.getFromWeakReference()
        }
        return activity
    }

    fun finishApp() {
        for (activity in this.activityBackStacks) {
            activity.getFromWeakReference()?.finish()
        }
    }

    /**
     * 将 Activity 注册到 ActivityBackStackManager
     * @param activity
     */
    fun register(activity: Activity) {
        val backStack = BackStack()
        backStack.setWeakReference(WeakReference(activity))
        if (!activityBackStacks.contains(backStack)) {
            // addFirst keeps the newest registration at the head, which is the entry
            // findRecentlyActivity reads.
            activityBackStacks.addFirst(backStack)
        }
    }

    /**
     * 将 Activity 从 ActivityBackStackManager 移除
     * @param activity
     */
    fun unRegister(activity: Activity) {
        val backStack = BackStack()
        backStack.setWeakReference(WeakReference(activity))
        activityBackStacks.remove(backStack)
    }
}
