package com.talbera.bizlibrary.utils

import androidx.lifecycle.Observer

/**
 * @description LiveData 订阅者
 */
/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [action] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val action: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event.getContentIfNotHandled()?.let {
            action.invoke(it)
        }
    }
}
