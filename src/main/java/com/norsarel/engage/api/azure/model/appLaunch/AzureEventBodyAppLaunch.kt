/*
 * Gson body for an app launch event: forwards the shared identifiers to AzureEventBodyBase and
 * adds the NewInstall flag, serialized as "NewInstall".
 */
package com.norsarel.engage.api.azure.model.appLaunch

import com.google.gson.annotations.SerializedName
import com.norsarel.engage.api.azure.model.base.AzureEventBodyBase

class AzureEventBodyAppLaunch(
    appVersion: String,
    companyCode: String,
    instanceId: String,
    sessionId: String,
    userId: String?,
    @SerializedName("NewInstall") val newInstall: Boolean
) : AzureEventBodyBase(appVersion, companyCode, instanceId, sessionId, userId)
