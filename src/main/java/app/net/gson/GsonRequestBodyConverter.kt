/*
 * Turns a value into a Retrofit request body: the Gson type adapter writes it as UTF-8 JSON into
 * an in-memory buffer, whose bytes become the body.
 */
package app.net.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import retrofit2.Converter
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer

class GsonRequestBodyConverter<T> internal constructor(
    private val gson: Gson, private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    private val mediaType = MediaType.get("application/json; charset=UTF-8")

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer: Writer = OutputStreamWriter(buffer.outputStream(), "UTF-8")
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes buffered text into the buffer before its bytes are read.
        jsonWriter.close()
        return RequestBody.create(mediaType, buffer.readByteString())
    }
}
