/*
 * Holds a Gson-mapped response that pairs an id with its list of available file names.
 */
package com.norsarel.engage.api.nolo.model.contents

import com.google.gson.annotations.SerializedName

data class NoloAvailableFilesResponse(
    @SerializedName("id")
    val designId: Int,
    @SerializedName("AvailableFiles")
    val availableFiles: List<String>
)
