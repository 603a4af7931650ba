/*
 * Gson-mapped response that carries a base URI and defaults to an empty string when built without
 * one.
 */
package com.norsarel.engage.api.nolo.model.contents

import com.google.gson.annotations.SerializedName

data class NoloBaseUriResponse(
    @SerializedName("BaseUri")
    val baseUri: String = ""
)
