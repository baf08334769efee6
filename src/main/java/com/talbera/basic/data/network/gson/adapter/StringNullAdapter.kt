/*
 * Maps JSON null to an empty string when reading and writes an empty string for a null value, so
 * String fields never carry null through Gson.
 */
package com.talbera.basic.data.network.gson.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class StringNullAdapter : TypeAdapter<String>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): String {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return ""
        }
        // nextString returns numbers as their text, while other tokens such as booleans make it
        // throw.
        return reader.nextString()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: String?) {
        if (value == null) {
            writer.value("")
            return
        }
        writer.value(value)
    }
}
