/*
 * Splits every Retrofit response by outcome. A success keeps its status, body and link header, and
 * an error keeps its messages grouped by field, so callers branch on the subtype rather than on
 * status codes.
 */
package com.radiusnetworks.aldetor.api.network.common

import com.google.gson.Gson
import com.radiusnetworks.aldetor.api.model.ErrorResponse
import retrofit2.Response

/**
 * Result of one curbside-pickup API call: an ApiSuccessResponse or an ApiErrorResponse.
 */
abstract class ApiResponse<T>(open val code: Int, val data: T?) {

  companion object {
    /**
     * Wraps a Retrofit response; an error body in the API's error shape gives its messages, any
     * other body is kept under "unknown".
     */
    fun <T> create(response: Response<T>): ApiResponse<T> {
      if (response.isSuccessful) {
        return ApiSuccessResponse(response.code(), response.body(), response.headers().get("link"))
      }
      val text = response.errorBody()?.string()
      // A body that is not in the error shape, such as an HTML error page, throws while parsing
      // and turns into null here, so its raw text is kept under "unknown" instead.
      val errors = try {
        Gson().fromJson(text, ErrorResponse::class.java)?.errors
      } catch (e: RuntimeException) {
        null
      }
      return ApiErrorResponse(response.code(), errors ?: mapOf("unknown" to listOf(text ?: response.message())))
    }
  }
}

/**
 * A failed call: the HTTP status (-1 when none was received) and the messages by field.
 */
class ApiErrorResponse<T>(override val code: Int, val errors: Map<String, List<String>>) : ApiResponse<T>(code, null)
