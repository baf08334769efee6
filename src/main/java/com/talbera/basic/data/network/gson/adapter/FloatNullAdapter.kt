/*
 * Reads Float fields leniently through Gson: null and boolean tokens become 0F, strings are parsed
 * with 0F on failure, and numbers are read as Double and then narrowed. Writing emits a JSON null
 * for a null value.
 */
package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class FloatNullAdapter : TypeAdapter<Float>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Float {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0F
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            reader.nextBoolean()
            return 0F
        }
        if (reader.peek() == JsonToken.STRING) {
            try {
                // For "abc", nextString has already consumed the token when toFloat throws, so the
                // 0F fallback leaves the reader in step.
                return reader.nextString().toFloat()
            } catch (e: Exception) {
                return 0F
            }
        }
        return reader.nextDouble().toFloat()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Float?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
