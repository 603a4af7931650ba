/*
 * An order that comes back without a state gets UNKNOWN, so its state is never null.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

/**
 * State of an order on the curbside-pickup server; OrderStateKt maps it to and from the API string.
 */
public enum OrderState {
    CREATED,
    READY,
    DELAYED,
    CANCELLED,
    COMPLETED,
    GONE,
    UNKNOWN
}
