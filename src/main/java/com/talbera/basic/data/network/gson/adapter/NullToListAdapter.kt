package com.talbera.basic.data.network.gson.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @description null转list适配器
 */
class NullToListAdapter<T> : JsonDeserializer<List<T>> {
    /**
     * JSON null becomes an empty list, never null; other input is read as a List whose elements
     * take the element type of typeOfT.
     */
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?
    ): List<T>? {
        val elementType = (typeOfT as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        return if (json == null || json.isJsonNull) emptyList() else context?.let { ctx ->
            json.asJsonArray.map { ctx.deserialize<T>(it, elementType) }
        }
    }
}
