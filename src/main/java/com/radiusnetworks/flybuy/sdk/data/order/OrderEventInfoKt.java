/*
 * Builds the OrderEventRequestData used to report an order event from an OrderEventInfo. The order
 * id, location readings, ETA and rating values are copied across, and the event type is always
 * converted. Customer state, location permission and order state are converted only when present
 * and are otherwise sent as null.
 */
package com.radiusnetworks.flybuy.sdk.data.order;

import com.radiusnetworks.aldetor.api.model.OrderEventRequestData;
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerStateKt;
import com.radiusnetworks.aldetor.sdk.data.order.OrderEventTypeKt;
import com.radiusnetworks.aldetor.sdk.data.order.OrderStateKt;
import com.radiusnetworks.aldetor.sdk.data.location.LocationPermissionStateKt;

import kotlin.jvm.internal.Intrinsics;

public final class OrderEventInfoKt {
    public static final OrderEventRequestData toApiOrderEvent(OrderEventInfo $this$toApiOrderEvent) {
        Intrinsics.checkParameterIsNotNull($this$toApiOrderEvent, "$this$toApiOrderEvent");

        // Arguments are positional: longitude comes before latitude. The slot between customer
        // state and location permission is always null. Swapping any two arguments of the same
        // type would still compile but send the wrong values.
        return new OrderEventRequestData(
              $this$toApiOrderEvent.getOrderId(),
              OrderEventTypeKt.toApiOrderEventType($this$toApiOrderEvent.getEventType()),
              $this$toApiOrderEvent.getLongitude(),
              $this$toApiOrderEvent.getLatitude(),
              $this$toApiOrderEvent.getAccuracy(),
              $this$toApiOrderEvent.getSpeed(),
              $this$toApiOrderEvent.getEtaSeconds(),
              $this$toApiOrderEvent.getCustomerState() != null ?
                    CustomerStateKt.toApiCustomerState($this$toApiOrderEvent.getCustomerState()) :
                    null,
              null,
              $this$toApiOrderEvent.getLocationPermission() != null ?
                    LocationPermissionStateKt.toApiLocationPermissionState($this$toApiOrderEvent.getLocationPermission()) :
                    null,
              $this$toApiOrderEvent.getState() != null ?
                    OrderStateKt.toApiOrderState($this$toApiOrderEvent.getState()) :
                    null,
              $this$toApiOrderEvent.getCustomerRatingValue(),
              $this$toApiOrderEvent.getCustomerRatingComments());
    }
}
