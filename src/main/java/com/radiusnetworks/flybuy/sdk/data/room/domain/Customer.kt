/*
 * Domain copy of the server's customer; the secondary constructor copies each field across
 * unchanged, the api token included.
 */
package com.radiusnetworks.flybuy.sdk.data.room.domain

import com.radiusnetworks.aldetor.api.model.Customer as ApiCustomer

/**
 * The signed-in curbside-pickup customer.
 */
data class Customer(
    val id: Int,
    val name: String?,
    val phone: String?,
    val carType: String?,
    val carColor: String?,
    val licensePlate: String?,
    val apiToken: String?
) {
    constructor(customer: ApiCustomer) : this(customer.id, customer.name, customer.phone, customer.carType,
        customer.carColor, customer.licensePlate, customer.apiToken)
}
