/*
 * Lists the customer's check-in steps from order creation to completion; UNKNOWN is given to an
 * order that comes back with no customer state.
 */
package com.radiusnetworks.aldetor.sdk.data.customer;

/**
 * Check-in state of the customer of an order; CustomerStateKt maps by this declaration order.
 */
public enum CustomerState {
    CREATED,
    EN_ROUTE,
    NEARBY,
    ARRIVED,
    WAITING,
    COMPLETED,
    UNKNOWN
}
