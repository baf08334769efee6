package com.talbera.bizlibrary.utils

/**
 * @description LiveData 事件分发
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    fun handleEvent() {
        hasBeenHandled = true
    }

    fun copy(): Event<T> {
        return Event(this.content)
    }
}
