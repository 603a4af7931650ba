/*
 * Wraps one Customer under a data key, which defaults to null.
 */
package com.radiusnetworks.aldetor.api.model

data class CustomerResponse(
    val data: Customer? = null
)
