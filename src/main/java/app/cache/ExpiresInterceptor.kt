/*
 * Acts as an OkHttp interceptor that records when each fetched URL expires and returns the
 * response unchanged. After the call proceeds, an Expires header is parsed as an HTTP date and
 * stored per URL string in epoch milliseconds. An unparsable header marks the URL failed, and a
 * response with no header records nothing.
 */
package app.cache

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IContentButler

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class ExpiresInterceptor : Interceptor {

    @Inject
    lateinit var contentButler: IContentButler

    /**
     * The injector must be a DaggerEngageComponent, or this cast throws.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            contentButler = it.provideContentButlerProvider.get()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val url = request.url().toString()

        val response = chain.proceed(request)

        val expires = response.headers()["Expires"]

        if (expires != null) {
            try {
                // Locale.US lets English day and month names parse whatever the device locale is.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val date = format.parse(expires)
                if (date != null) {

                    contentButler.setImageExpiration(url, date.time)
                } else {

                    contentButler.setFailedImageExpiration(url)
                }
            } catch (e: ParseException) {

                contentButler.setFailedImageExpiration(url)
            }

        }

        return response
    }
}
