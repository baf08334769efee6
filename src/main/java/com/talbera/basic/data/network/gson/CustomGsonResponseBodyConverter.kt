/*
 * A Retrofit converter that decodes a response body into T with a Gson TypeAdapter. The whole body
 * is read into a string, encoded with the content type's charset (UTF-8 when none is given) and
 * read back through Gson's JsonReader, so Gson's reader settings apply.
 */
package com.talbera.basic.data.network.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

internal class CustomGsonResponseBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    companion object {
        private val UTF_8: Charset = Charset.forName("UTF-8")
    }

    override fun convert(value: ResponseBody): T {
        val responseString = value.string()
        val characterEncoding = value.contentType()?.charset(UTF_8) ?: UTF_8
        val inputStream = ByteArrayInputStream(responseString.toByteArray(characterEncoding))
        val reader = InputStreamReader(inputStream, characterEncoding)
        val jsonReader: JsonReader = gson.newJsonReader(reader)

        return try {
            adapter.read(jsonReader)
        } finally {
            // The body is closed even when the adapter throws, and parse errors still reach the
            // caller.
            value.close()
        }
    }
}
