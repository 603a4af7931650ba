/*
 * Error payload that maps each key to a list of message strings.
 */
package com.radiusnetworks.aldetor.api.model

data class ErrorResponse(
    val errors: Map<String, List<String>>
)
