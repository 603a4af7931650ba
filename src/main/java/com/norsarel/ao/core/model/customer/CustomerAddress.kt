/*
 * Wraps a NoloCustomerAddress together with optional coordinates, a favorite flag and a
 * last-modified timestamp. Equality and hashing use only the wrapped address, so two wrappers of
 * equal addresses match even when their coordinates or flags differ. Ordering uses lastModified
 * alone, with newest first. The text setters store null or blank input as an empty string.
 */
package com.norsarel.ao.core.model.customer

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryAddress

/**
 * Internal representation of a customer's address.
 */
data class CustomerAddress(
  val address: NoloCustomerAddress,
  var latLng: LatLng? = null,
  val isFavorite: Boolean = false,
  private var lastModified: Long = Long.MAX_VALUE
) : Comparable<CustomerAddress> {

  /**
   * Wrapper constructor for convenience.
   * Converts the [geocodedAddress] into a NoloCustomerAddress and takes its coordinates as the LatLng.
   */
  @JvmOverloads constructor(
    geocodedAddress: Address,
    favoriteName: String? = null,
    favoriteInstructions: String? = null,
    isFavorite: Boolean = false,
    lastModified: Long = Long.MAX_VALUE
  ) :
      this (
        NoloCustomerAddress(geocodedAddress, favoriteName, favoriteInstructions),
        LatLng(geocodedAddress.latitude, geocodedAddress.longitude),
        isFavorite,
        lastModified
      )

  /**
   * latLng, isFavorite and lastModified are ignored, so the list built by distinct keeps the first
   * of several wrappers around equal addresses.
   */
  override fun equals(otherCustomerAddress: Any?): Boolean {
    return if (otherCustomerAddress is CustomerAddress) {
      val oca = otherCustomerAddress
      oca.address == this.address
    }
    else false
  }

  val city
    get() = address.city

  var deliveryInstructions: String?
    get() = address.deliveryInstructions
    set(value) {
      // Null or blank input is stored as "".
      address.deliveryInstructions = if (value == null || value.isBlank()) "" else value
    }

  var favoriteAddressName: String?
    get() = address.favoriteAddressName
    set(value) {
      address.favoriteAddressName = if (value == null || value.isBlank()) "" else value
    }

  /**
   * Carries only street, city, state and postal, without unit number or instructions.
   */
  fun getNoloDeliveryAddress(): NoloDeliveryAddress {
    return NoloDeliveryAddress(
      address.streetAddress,
      address.city,
      address.state,
      address.postal
    )
  }

  val postal
    get() = address.postal

  val state
    get() = address.state

  fun hasUnitNumber() = !address.unitNumber.isNullOrBlank()

  /**
   * Matches equals by hashing only the wrapped address.
   */
  override fun hashCode(): Int {
    return address.hashCode()
  }

  val streetAddress
    get() = address.streetAddress

  var unitNumber: String?
    get() = address.unitNumber
    set(value) {
      address.unitNumber = if (value == null || value.isBlank()) "" else value
    }

  /**
   * Methods used to compare/sort this address to other book stored addresses
   */
  override operator fun compareTo(other: CustomerAddress): Int {
    // A larger timestamp sorts first: with this at 200 and other at 100, the result is -1. The
    // default Long.MAX_VALUE sorts ahead of any other timestamp, and equal timestamps give 0.
    return if (other.lastModified < this.lastModified) {
      -1
    }
    else {
      if (other.lastModified == this.lastModified) 0 else 1
    }
  }
}
