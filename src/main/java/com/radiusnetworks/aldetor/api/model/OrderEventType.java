/*
 * Kinds of order event. Gson writes each constant as the snake_case name in its annotation rather
 * than the Java name, so stateChange becomes "state_change".
 */
package com.radiusnetworks.aldetor.api.model;

import com.google.gson.annotations.SerializedName;

public enum OrderEventType {

    @SerializedName("location_update") locationUpdate,
    @SerializedName("state_change") stateChange,
    @SerializedName("permission_update") permissionUpdate,
    @SerializedName("customer_rating") customerRating
}
