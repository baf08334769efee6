/*
 * Provides a process-wide bus of MutableLiveData channels looked up by string key from one lazily
 * created instance. with, withStick and registerWith create a BusMutableLiveData on first use of a
 * key, and whichever call creates it fixes whether the channel is sticky. For non-sticky channels,
 * observe uses reflection on LiveData's private fields to mark the new observer as having seen the
 * current version. observeForever instead wraps the observer in an ObserverWrapper, which drops
 * the delivery made during registration.
 */
package com.talbera.bizlibrary.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.talbera.libutil.commonutil.Clog
import java.lang.reflect.Field

/**
 * @description 跨组件 LiveDataBus
 */
class LiveDataBus {

    /**
     * 水平事件
     */
    private val bus: HashMap<String, BusMutableLiveData<*>> = HashMap()

    private object SingletonHolder {
        val DEFAULT_BUS = LiveDataBus()
    }

    companion object {
        @JvmStatic
        fun get(): LiveDataBus {
            return SingletonHolder.DEFAULT_BUS
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): MutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData<T>()
        }
        // The cast is unchecked, so every caller of one key must use the same T.
        return bus[key] as MutableLiveData<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> withStick(key: String): MutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData<T>(true)
        }
        return bus[key] as MutableLiveData<T>
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> registerWith(key: String): MutableLiveData<T>? {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData<T>()
        } else {
            val liveData = bus[key]
            // Null means the key already has an active observer, letting a caller claim a channel
            // only while nobody is listening.
            if (liveData!!.hasActiveObservers()) {
                return null
            }
        }
        return bus[key] as MutableLiveData<T>
    }

    fun removeKey(vararg keys: String) {
        for (item in keys) {
            if (bus.containsKey(item)) {
                // Callers still holding the removed LiveData keep it; the next with for that key
                // builds a fresh one.
                bus.remove(item)
            }
        }
    }

    private inner class BusMutableLiveData<T>(private val sticky: Boolean = false) : MutableLiveData<T>() {

        private val observerWrappers: HashMap<Observer<in T>, ObserverWrapper<T>> = HashMap()

        private fun syncLastVersion(observer: Observer<*>) {
            // LiveData的mVersion 每次更新数据都会+1
            val liveDataClass: Class<LiveData<*>> = LiveData::class.java
            val mObserversField: Field = liveDataClass.getDeclaredField("mObservers")
            mObserversField.isAccessible = true
            val mObservers: Any = mObserversField.get(this)
            val objectClass = mObservers.javaClass
            // 这里设计的是通过使用get(Object key)获取SafeIterableMap的会自动把存在map中键值为key的Entry返回
            val methodGet = objectClass.getDeclaredMethod("get", Any::class.java)
            methodGet.isAccessible = true
            val objectWrapperEntry = methodGet.invoke(mObservers, observer)
            var objectWrapper: Any? = null
            if (objectWrapperEntry is MutableMap.MutableEntry<*, *>) {
                objectWrapper = objectWrapperEntry.value
            }
            if (objectWrapper == null) {
                // Reached when the observer was never added, e.g. super.observe skips an owner
                // that is already destroyed; observe catches it.
                throw NullPointerException("Wrapper can not be bull!")
            }
            // 获取Wrapper（LifecycleBoundObserver）的父类（ObserverWrapper）的字段mLastVersion
            val objectWrapperClass = objectWrapper.javaClass.superclass
            val mActiveField: Field = objectWrapperClass!!.getDeclaredField("mLastVersion")
            mActiveField.isAccessible = true
            val mVersionField: Field = liveDataClass.getDeclaredField("mVersion")
            mVersionField.isAccessible = true
            // LiveData dispatches to a wrapper only while its mLastVersion is below mVersion.
            // After three setValue calls mVersion is 2, since it starts at -1, and setting
            // mLastVersion to 2 means only the fourth value, version 3, counts as new to it.
            val mVersionValue = mVersionField.get(this)
            // 将 mVersion 的值赋予ObserverWrapper的mLastVersion
            mActiveField.set(objectWrapper, mVersionValue)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Dropping the owner's existing observers first leaves each owner with at most one
            // observer on this channel.
            removeObservers(owner)
            super.observe(owner, observer)
            try {
                if (!sticky) {
                    Clog.d("wechat_login", "BusMutableLiveData observe")
                    syncLastVersion(observer)
                }
            } catch (e: Exception) {
                // If reflection fails, the observer stays registered and behaves like a sticky
                // one.
                e.printStackTrace()
            }

        }

        override fun observeForever(observer: Observer<in T>) {
            // One wrapper per observer is cached so that removeObserver can find the wrapper
            // LiveData actually holds.
            if (!observerWrappers.containsKey(observer)) {
                observerWrappers[observer] = ObserverWrapper(observer)
            }
            val observerWrapper = observerWrappers[observer]
            super.observeForever(observerWrapper!!)
        }

        override fun removeObserver(observer: Observer<in T>) {
            val realObserver: Observer<in T>? = observerWrappers.remove(observer)
            if (realObserver != null) {
                super.removeObserver(realObserver)
            } else {
                super.removeObserver(observer)
            }
        }
    }

    private inner class ObserverWrapper<T>(private var observer: Observer<in T>?) : Observer<T> {

        private fun isCalledFromObserveForever(): Boolean {
            val elements: Array<StackTraceElement?> = Thread.currentThread().stackTrace
            if (elements.isNotEmpty()) {
                for (element in elements) {
                    // observeForever makes the wrapper active at once and dispatches the current
                    // value synchronously, so finding LiveData.observeForever on the stack
                    // identifies that initial delivery.
                    if ("androidx.lifecycle.LiveData" == element?.className &&
                        "observeForever" == element.methodName
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        override fun onChanged(t: T) {
            if (isCalledFromObserveForever()) {
                return
            }
            observer?.onChanged(t)
        }
    }
}
