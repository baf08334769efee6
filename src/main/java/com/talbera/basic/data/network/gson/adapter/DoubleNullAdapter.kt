/*
 * Reads Double fields leniently through Gson: null and boolean tokens become 0.0, strings are
 * parsed with 0.0 on failure, and numbers are read directly. Writing emits a JSON null for a null
 * value.
 */
package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DoubleNullAdapter : TypeAdapter<Double>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Double {
        if (reader.peek() == JsonToken.NULL) {
            // The null token is consumed, not just peeked, so the reader moves on to the next
            // value.
            reader.nextNull()
            return 0.0
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            reader.nextBoolean()
            return 0.0
        }
        if (reader.peek() == JsonToken.STRING) {
            try {
                return reader.nextString().toDouble()
            } catch (e: Exception) {
                return 0.0
            }
        }
        return reader.nextDouble()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Double?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
