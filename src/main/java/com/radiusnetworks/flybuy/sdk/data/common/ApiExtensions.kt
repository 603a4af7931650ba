/*
 * Connects the blocking API calls to the app's callbacks: one daemon worker runs each call, and
 * the result or the error is posted to the main thread.
 */
package com.radiusnetworks.flybuy.sdk.data.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.radiusnetworks.aldetor.api.network.common.ApiErrorResponse
import com.radiusnetworks.aldetor.api.network.common.ApiResponse
import com.radiusnetworks.aldetor.api.network.common.ApiSuccessResponse
import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType
import java.util.concurrent.Executors

/**
 * With a single thread, calls run one at a time in the order they are queued; as a daemon thread,
 * it does not keep the JVM running.
 */
private val apiExecutor = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "aldetor-api").also { it.isDaemon = true }
}
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs a blocking API call off the main thread; a success body goes through transform, then
 * onSuccess sees the raw response, and the callback gets the result or an SdkError on the main
 * thread.
 */
fun <T, R> Context.executeApi(
    call: () -> ApiResponse<T>,
    transform: (T) -> R,
    onSuccess: (ApiResponse<T>) -> Unit,
    callback: ((R?, SdkError?) -> Unit)?
) {
    apiExecutor.execute {
        var result: R? = null
        var error: SdkError? = null
        try {
            when (val response = call()) {
                is ApiSuccessResponse -> {
                    // A success with no body, such as the event endpoint's, gives null without
                    // calling transform.
                    result = response.body?.let(transform)
                    onSuccess(response)
                }
                is ApiErrorResponse -> error = SdkErrorKt.toSdkError(ResponseEventType.FAILED, response.code, response.errors)
                else -> error = SdkErrorKt.toSdkError(ResponseEventType.FAILED, response.code, emptyMap<String, List<String>>())
            }
        } catch (e: Exception) {
            // Any exception thrown by the call, by transform or by onSuccess is caught here and
            // becomes the error.
            error = SdkErrorKt.toSdkError(e)
        }
        // When there is no callback, nothing is posted.
        callback?.let { mainHandler.post { it(result, error) } }
    }
}
