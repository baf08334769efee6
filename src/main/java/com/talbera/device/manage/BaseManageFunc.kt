/*
 * Base for per-instance management actions: a subclass implements execute, sends its input through
 * validateBean, and reads context, which comes from the listener's fragment.
 */
package com.talbera.device.manage

import android.content.Context
import com.talbera.basic.bean.InstanceBean
import com.talbera.device.listener.PadManageListener

abstract class BaseManageFunc(
    private val listener: PadManageListener
) {

    // 延迟初始化，Fragment未附加时抛出异常
    private val contextLazy: Context by lazy {
        listener.getDeviceFragment()?.context
            ?: error("Fragment context is null - make sure fragment is attached")
    }

    // 监听器状态有效性检查
    private val isListenerActive get() = listener.isEditMode()

    // 获取Fragment的Context
    protected val context: Context
        get() = contextLazy

    abstract fun execute(instance: InstanceBean?)

    protected fun getListener(): PadManageListener = listener

    // 校验监听器有效性
    protected fun validateBean(instanceBean: InstanceBean?): InstanceBean? {
        // Returns the bean only when it is non-null and listener.isEditMode() is true; otherwise
        // it returns null, so the ?. chains in subclasses do nothing.
        return when {
            instanceBean == null -> null
            !isListenerActive -> null
            else -> instanceBean
        }
    }
}
