/*
 * Each kind fills only its own fields of an event, such as the location permission for a
 * permission update.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

/**
 * Kind of order event the SDK sends; OrderEventTypeKt maps it to the API type.
 */
public enum OrderEventType {
    LOCATION_UPDATE,
    STATE_CHANGE,
    PERMISSION_UPDATE,
    CUSTOMER_RATING
}
