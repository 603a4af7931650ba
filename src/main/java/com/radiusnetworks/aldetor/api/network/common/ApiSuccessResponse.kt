/*
 * Holds a successful response's body plus the URLs from its Link header keyed by rel value, which
 * the secondary constructor parses, and works out the next page number from the next URL the first
 * time it is read.
 */
package com.radiusnetworks.aldetor.api.network.common

import androidx.annotation.Keep
import timber.log.Timber
import java.util.regex.Pattern

@Keep
data class ApiSuccessResponse<T>(override val code: Int, val body: T?, val links: Map<String, String>) :
  ApiResponse<T>(code, null) {

  constructor(code: Int, body: T?, linkHeader: String?) : this(code, body, parseLinks(linkHeader))

  /**
   * Not synchronized; it stays null when there is no next link, no page= digits, or the digits
   * overflow Int, e.g. "</items?page=3>; rel="next"" yields 3.
   */
  val nextPage by lazy(LazyThreadSafetyMode.NONE) {
    links[NEXT_LINK]?.let { value ->
      var nextPage: Int? = null
      val matcher = PAGE_PATTERN.matcher(value)
      if (matcher.find() && matcher.groupCount() == 1) {
        try {
          nextPage = matcher.group(1).toInt()
        } catch (e: NumberFormatException) {
          Timber.e("cannot parse next page from %s", value)
        }
      }
      nextPage
    }
  }

  companion object {
    private val LINK_PATTERN = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
    private val PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)")

    private const val NEXT_LINK = "next"

    // Maps each rel value of a Link header to its URL
    private fun parseLinks(linkHeader: String?): Map<String, String> {
      linkHeader ?: return emptyMap()
      val results = mutableMapOf<String, String>()
      val matcher = LINK_PATTERN.matcher(linkHeader)
      while (matcher.find()) {
        if (matcher.groupCount() == 2) {
          // When a rel value repeats, the last URL wins.
          results[matcher.group(2)] = matcher.group(1)
        }
      }
      return results
    }
  }
}
