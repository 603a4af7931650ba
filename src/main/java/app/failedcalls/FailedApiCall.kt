/*
 * Holds one recorded HTTP exchange with its request and response headers, bodies, status and
 * duration.
 */
package app.failedcalls

class FailedApiCall(
    val method: String,
    val endpoint: String,
    val timestamp: Long,

    val requestHeaders: Map<String, List<String>>,
    val requestBody: String,

    val durationMs: Long,
    val statusCode: Int,

    val responseHeaders: Map<String, List<String>>,
    val responseBody: String,
)
