/*
 * Converts between the SDK's CustomerState enum and the lowercase state strings used by the API,
 * in both directions, with unrecognised input collapsing to a fallback on each side.
 */
package com.radiusnetworks.aldetor.sdk.data.customer;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerStateKt {
    public static final String toApiCustomerState(CustomerState customerState) {
        Intrinsics.checkParameterIsNotNull(customerState, "$this$toApiCustomerState");
        // The mapping rests on enum declaration order: ordinals 0 to 5 give created, en_route,
        // nearby, arrived, waiting and completed, and any later ordinal gives the empty string, so
        // reordering CustomerState silently changes what is sent.
        int ordinal = customerState.ordinal();
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? ordinal != 5 ? "" : "completed" : "waiting" : "arrived" : "nearby" : "en_route" : "created";
    }

    public static final CustomerState toCustomerState(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$toCustomerState");
        // Matching is exact and case-sensitive, so "Arrived" or the empty string falls to UNKNOWN
        // rather than failing.
        switch (str) {
            case "completed":
                return CustomerState.COMPLETED;
            case "nearby":
                return CustomerState.NEARBY;
            case "arrived":
                return CustomerState.ARRIVED;
            case "created":
                return CustomerState.CREATED;
            case "waiting":
                return CustomerState.WAITING;
            case "en_route":
                return CustomerState.EN_ROUTE;
            default:
                return CustomerState.UNKNOWN;
        }
    }
}
