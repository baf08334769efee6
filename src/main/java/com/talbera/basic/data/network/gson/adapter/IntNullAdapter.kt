package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Reads null, a boolean or a non-numeric string as 0, and a numeric string as its number.
 */
class IntNullAdapter : TypeAdapter<Int>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Int {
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
                return reader.nextString().toInt()
            } catch (e: Exception) {
                return 0
            }
        }
        // Throws for a number with a fraction or one that does not fit an Int.
        return reader.nextInt()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Int?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
