/*
 * Deep-copies a list by converting it to JSON with one shared Gson instance and parsing it back,
 * so the result shares no element objects with the source.
 */
package com.talbera.basic.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object DeepCopyUtils {
    private val gson = Gson()

    // 通过 Gson 序列化再反序列化实现深拷贝，元素类型取自第一个元素
    fun <T> deepCopyList(source: List<T>): MutableList<T> {
        if (source.isEmpty()) return ArrayList()
        val json = gson.toJson(source)
        val first: Any = source.firstOrNull()
            ?: throw IllegalArgumentException("List is empty but passed isEmpty() check!")
        // In a list with mixed runtime classes, every element is parsed back as the first
        // element's class.
        val type = TypeToken.getParameterized(List::class.java, first.javaClass).type
        return gson.fromJson(json, type)
    }
}
