/*
 * Models a customer address that Gson maps to and from the API's field names, and that can also be
 * built from an Android geocoder Address. The geocoder constructor fills the street, city, state
 * and postal fields through the top-level helpers getStreetAddress and getStateCode. It leaves the
 * id, type, default flag and names at their defaults. Equality and hashing look only at the six
 * address fields, while ordering looks only at addressId, so two addresses can be equal yet sort
 * apart.
 */
package com.norsarel.engage.api.nolo.model.customer

import android.location.Address
import com.google.gson.annotations.SerializedName

data class NoloCustomerAddress @JvmOverloads constructor(
    @field:SerializedName("AddressLine1")
    var streetAddress: String? = null, // street and number
    @field:SerializedName("City")
    var city: String? = null, // city
    @field:SerializedName("State")
    var state: String? = null, // state code eg. CA
    @field:SerializedName("Postal")
    var postal: String? = null, // postal code eg. 96006
    @field:SerializedName("AddressLine2")
    var unitNumber: String? = null, // apartment number
    @field:SerializedName("AddressNotes")
    var deliveryInstructions: String? = null, // delivery instructions

    @field:SerializedName("AddressId")
    val addressId: Int = 0,

    @SerializedName("AddressType")
    val addressType: Int = ADDRESS_TYPE_NON_BILLING, // 2: non-billing

    @field:SerializedName("IsDefault")
    val isDefault: Boolean = false,

    @field:SerializedName("Description")
    var favoriteAddressName: String? = null,

    @field:SerializedName("DepartmentName")
    val departmentName: String? = null
) : Comparable<NoloCustomerAddress> {

    /**
     * A null locality or postal code becomes an empty string, and the region name is shortened to
     * a code where one is known. unitNumber and deliveryInstructions stay null unless they are
     * given.
     */
    @JvmOverloads
    constructor(
        geocodedAddress: Address,
        unitNumber: String? = null,
        deliveryInstructions: String? = null
    ) : this(
        streetAddress = getStreetAddress(geocodedAddress),
        city = geocodedAddress.locality.orEmpty(),
        state = getStateCode(geocodedAddress.adminArea.orEmpty()), // Get the state code
        postal = geocodedAddress.postalCode.orEmpty(),
        unitNumber = unitNumber,
        deliveryInstructions = deliveryInstructions
    )

    /**
     * This equals override does not take into account the addressId, addressType, isDefault,
     * favoriteAddressName or departmentName; only the address fields are compared.
     */
    override fun equals(other: Any?) = other != null && other is NoloCustomerAddress
                && streetAddress == other.streetAddress
                && city == other.city
                && state == other.state
                && postal == other.postal
                && unitNumber == other.unitNumber
                && deliveryInstructions == other.deliveryInstructions

    /**
     * Folds the same six fields that equals compares, counting null as 0, so equal addresses
     * always hash alike even when their ids differ; a HashSet therefore keeps only one of two such
     * addresses.
     */
    override fun hashCode(): Int {
        var result = streetAddress?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (postal?.hashCode() ?: 0)
        result = 31 * result + (unitNumber?.hashCode() ?: 0)
        result = 31 * result + (deliveryInstructions?.hashCode() ?: 0)
        return result
    }

    /**
     * Negates the id comparison so that sorting puts higher ids first: ids 3 and 7 sort as 7, then
     * 3.
     */
    override fun compareTo(other: NoloCustomerAddress): Int {
        return addressId.compareTo(other.addressId) * -1
    }
}
