/*
 * Builds a request body converter for every type Retrofit asks about, all sharing one default
 * Gson. Retrofit uses the first factory that returns a converter, so later factories never
 * serialize request bodies when this one comes first.
 */
package app.net.gson

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.RequestBody
import java.lang.reflect.Type

/**
 * Retrofit factory that only supplies request body converters; it overrides no response converter.
 */
class GsonRequestConverterFactory : Converter.Factory() {
    val gson: Gson = Gson()

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The adapter is looked up once here, when Retrofit builds the converter, and reused for
        // every body.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }
}
