/*
 * Constant strings that AzureEventBodyBase uses as its default product and OS fields.
 */
package com.norsarel.engage.api.azure.model.base

const val OS = "Android"

const val PRODUCT = "EngageAndroid"
