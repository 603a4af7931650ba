/*
 * Deserialized holder for a company's SupportedObmeVo list of integer codes.
 */
package com.norsarel.engage.api.nolo.model.company

import com.google.gson.annotations.SerializedName

data class NoloCompanyObmeVo(
    @SerializedName("SupportedObmeVo") val supportedObmeVo: List<Int>
)
