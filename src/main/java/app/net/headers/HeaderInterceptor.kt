/*
 * Adds a fixed set of headers to each outgoing request, sends it down the chain, then passes the
 * request and response to logFailedCall and returns the response half of its result.
 */
package app.net.headers

import android.content.Context
import api.base.FailedCallLogger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.util.HashMap

class HeaderInterceptor(
    private val headers: HashMap<String, String>,
    private val context: Context,
    private val enabled: Boolean
) : Interceptor, FailedCallLogger() {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response? {
        val chain2 = chain as RealInterceptorChain
        val req = chain2.request()
        val request: Request.Builder = req.newBuilder()
        for (key in headers.keys) {
            // Keys mapped to null are skipped rather than added.
            if (headers[key] != null) {
                // addHeader appends, so a header already on the request keeps its value and gains
                // a second one.
                request.addHeader(key, headers[key])
            }
        }
        val newRequest = request.build()
        val call = chain2.proceed(newRequest)
        return logFailedCall(enabled, context, newRequest, call).second
    }
}
