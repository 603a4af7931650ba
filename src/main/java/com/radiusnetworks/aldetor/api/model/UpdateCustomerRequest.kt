/*
 * Wraps changed customer fields in the request body's data object.
 */
package com.radiusnetworks.aldetor.api.model

data class UpdateCustomerRequest(val data: CustomerData)
