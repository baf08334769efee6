package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Reads null as false, a number as "not 0", and a string as true only for "true" (any case) or
 * "1".
 */
class BooleanNullAdapter : TypeAdapter<Boolean>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            JsonToken.NUMBER -> reader.nextDouble() != 0.0
            JsonToken.STRING -> reader.nextString().let { it.equals("true", true) || it == "1" }
            else -> reader.nextBoolean()
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Boolean?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
