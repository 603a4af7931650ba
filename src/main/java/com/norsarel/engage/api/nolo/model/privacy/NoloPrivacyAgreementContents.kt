/*
 * Gson-mapped privacy agreement data: the latest revision number plus two agreement texts, each
 * paired with its own id.
 */
package com.norsarel.engage.api.nolo.model.privacy

import com.google.gson.annotations.SerializedName

/**
 * The two content fields are var, so they can be replaced after parsing.
 */
data class NoloPrivacyAgreementContents(
        @SerializedName("LatestRevision")
        val latestRevision: Int,
        @SerializedName("NCRPrivacyAgreementId")
        val ncrId: Int,
        @SerializedName("NCRPrivacyAgreementContent")
        var ncrContent: String,
        @SerializedName("ClientPrivacyAgreementId")
        val clientId: Int,
        @SerializedName("ClientPrivacyAgreementContent")
        var clientContent: String) {
}
