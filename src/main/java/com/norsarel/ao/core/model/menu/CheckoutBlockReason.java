/*
 * Six constants, with NONE first, naming the possible checkout block reasons.
 */
package com.norsarel.ao.core.model.menu;

public enum CheckoutBlockReason {
    NONE,
    TIME,
    DATE,
    TOTALS,
    EMERGENCY_CLOSE,
    NO_SUPPORTED_PAYMENT
}
