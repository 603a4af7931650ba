/*
 * Wraps the new customer's fields in the request body's data object.
 */
package com.radiusnetworks.aldetor.api.model

data class CreateCustomerRequest(val data: CustomerData)
