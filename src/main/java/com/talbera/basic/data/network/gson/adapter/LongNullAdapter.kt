/*
 * Reads Long fields leniently through Gson: null and boolean tokens become 0, strings are parsed
 * with 0 on failure, and numbers go through nextLong. Writing emits a JSON null for a null value.
 */
package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class LongNullAdapter : TypeAdapter<Long>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Long {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return 0
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            reader.nextBoolean()
            return 0
        }
        if (reader.peek() == JsonToken.STRING) {
            try {
                // A string such as "1.5" or "abc" makes toLong throw, so the field falls back to
                // 0.
                return reader.nextString().toLong()
            } catch (e: Exception) {
                return 0
            }
        }
        return reader.nextLong()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Long?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
