/*
 * Provides a constant and two helpers that turn an Android geocoder Address into the street and
 * state strings that the customer address model stores. The JvmName annotation fixes the Java
 * class name through which Java callers reach these top-level declarations. The street helper
 * prefers the structured number and street name and falls back to the first address line. The
 * state helper swaps a full region name for its short code.
 */
@file:JvmName("NoloCustomerAddressKt")

package com.norsarel.engage.api.nolo.model.customer

import android.location.Address

/**
 * Address type value that NoloCustomerAddress uses as the default for addressType.
 */
const val ADDRESS_TYPE_NON_BILLING = 2

fun getStreetAddress(address: Address): String =
    when {
        // Both parts are present, so number "12" and street "Oak Ave" give "12 Oak Ave".
        address.subThoroughfare != null && address.thoroughfare != null -> address.subThoroughfare + " " + address.thoroughfare
        // A street name without a number is used as it is.
        address.subThoroughfare == null && address.thoroughfare != null -> address.thoroughfare
        // A number without a street name also lands here. The first address line is cut at its
        // first comma, so "12 Oak Ave, Springfield" gives "12 Oak Ave". With no address line at
        // all, the result is an empty string.
        address.getAddressLine(0) != null -> address.getAddressLine(0).split(",").toTypedArray().first()
        else -> ""
    }

/**
 * Matches the full name exactly and case-sensitively, so each spelling variant needs its own
 * entry. Any name not listed, including an empty one, is returned unchanged. Some codes, such as
 * NT, WA and ACT, are returned for more than one name, so a code alone does not identify its
 * country.
 */
fun getStateCode(state: String) =
    when (state) {
        "British Columbia" -> "BC"
        "Alberta" -> "AB"
        "New South Wales" -> "NSW"
        "Queensland" -> "QLD"
        "Northern Territory" -> "NT"
        "South Australia" -> "SA"
        "Western Australia" -> "WA"
        "Tasmania" -> "TAS"
        "Victoria" -> "VIC"
        "Jervis Bay Territory" -> "ACT"
        "Australian Capital Territory" -> "ACT"
        "Manitoba" -> "MB"
        "New Brunswick" -> "NB"
        "Nova Scotia" -> "NS"
        "Newfoundland" -> "NF"
        "Northwest Territories" -> "NT"
        "Nunavut" -> "NU"
        "Ontario" -> "ON"
        "Prince Edward Island" -> "PE"
        "Quebec" -> "PQ"
        "Saskatchewan" -> "SK"
        "Yukon Territory" -> "YT"
        "Armed Forces Pacific" -> "AP"
        "Alabama" -> "AL"
        "Montana" -> "MT"
        "Alaska" -> "AK"
        "Nebraska" -> "NE"
        "North Carolina" -> "NC"
        "Arkansas" -> "AR"
        "New Mexico" -> "NM"
        "Armed Forces Americas" -> "AA"
        "New York" -> "NY"
        "California" -> "CA"
        "Nevada" -> "NV"
        "Arizona" -> "AZ"
        "New Jersey" -> "NJ"
        "Colorado" -> "CO"
        "North Dakota" -> "ND"
        "Armed Forces (AE)" -> "AE"
        "New Hampshire" -> "NH"
        "Connecticut" -> "CT"
        "Ohio" -> "OH"
        "District Of Columbia", "District of Columbia" -> "DC"
        "Oklahoma" -> "OK"
        "Delaware" -> "DE"
        "Oregon" -> "OR"
        "Missouri" -> "MO"
        "Florida" -> "FL"
        "Pennsylvania" -> "PA"
        "South Carolina" -> "SC"
        "Georgia" -> "GA"
        "Puerto Rico" -> "PR"
        "South Dakota" -> "SD"
        "Guam" -> "GU"
        "Rhode Island" -> "RI"
        "Tennessee" -> "TN"
        "Hawaii" -> "HI"
        "Virgin Islands" -> "VI"
        "Texas" -> "TX"
        "Iowa" -> "IA"
        "Utah" -> "UT"
        "Idaho" -> "ID"
        "Vermont" -> "VT"
        "Illinois" -> "IL"
        "Virginia" -> "VA"
        "Indiana" -> "IN"
        "Washington" -> "WA"
        "Kansas" -> "KS"
        "West Virginia" -> "WV"
        "Kentucky" -> "KY"
        "Wisconsin" -> "WI"
        "Louisiana" -> "LA"
        "Wyoming" -> "WY"
        "Maine" -> "ME"
        "American Samoa" -> "AS"
        "Maryland" -> "MD"
        "Massachusetts" -> "MA"
        "Michigan" -> "MI"
        "Minnesota" -> "MN"
        "Mississippi" -> "MS"
        else -> state
    }
