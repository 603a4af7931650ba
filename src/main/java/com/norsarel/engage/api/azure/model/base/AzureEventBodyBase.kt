/*
 * Abstract Gson body holding the fields that every subclass sends. The subclass supplies the
 * identifiers, and the constructor defaults fill in device time, product, OS and OS version.
 */
package com.norsarel.engage.api.azure.model.base

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Defaults are evaluated once per construction, so the timestamp records when the body was built,
 * not when it was sent. Integer division truncates, so 1700000000999 ms becomes 1700000000.
 */
abstract class AzureEventBodyBase(
    @SerializedName("AppVersion") val appVersion: String,
    @SerializedName("CompanyCode") val companyCode: String,
    @SerializedName("InstanceID") val instanceId: String,
    @SerializedName("SessionID") val sessionId: String,
    @SerializedName("UserID") val userId: String?,
    // Seconds since the epoch
    @SerializedName("DeviceTimestamp") val timeStamp: Long = System.currentTimeMillis() / 1000L,
    @SerializedName("Product") val product: String = PRODUCT,
    @SerializedName("OS") val os: String = OS,
    @SerializedName("OSVersion") val osVersion: String = Build.VERSION.RELEASE
)
