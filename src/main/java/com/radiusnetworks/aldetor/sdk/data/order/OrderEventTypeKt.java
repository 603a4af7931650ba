/*
 * Translates order event kinds between the SDK's own enum and the API model enum in both
 * directions, one constant for one constant, so each of the four kinds survives a round trip
 * unchanged.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

import kotlin.NoWhenBranchMatchedException;

public final class OrderEventTypeKt
{
  /**
   * A constant added to the SDK enum without a case here reaches the default branch and throws
   * NoWhenBranchMatchedException instead of being sent; a null argument fails at the switch.
   */
  public static final com.radiusnetworks.aldetor.api.model.OrderEventType toApiOrderEventType(OrderEventType $this$toApiOrderEventType) {
    switch($this$toApiOrderEventType) {
      default:
        throw new NoWhenBranchMatchedException();
      case LOCATION_UPDATE:
        return com.radiusnetworks.aldetor.api.model.OrderEventType.locationUpdate;
      case STATE_CHANGE:
        return com.radiusnetworks.aldetor.api.model.OrderEventType.stateChange;
      case PERMISSION_UPDATE:
        return com.radiusnetworks.aldetor.api.model.OrderEventType.permissionUpdate;
      case CUSTOMER_RATING:
        return com.radiusnetworks.aldetor.api.model.OrderEventType.customerRating;
    }
  }
  
  /**
   * Mirror of toApiOrderEventType, so keep the two switches in step; for example, STATE_CHANGE
   * maps to stateChange and stateChange maps back to STATE_CHANGE.
   */
  public static final OrderEventType toOrderEventType(com.radiusnetworks.aldetor.api.model.OrderEventType $this$toOrderEventType) {
    switch($this$toOrderEventType) {
      default:
        throw new NoWhenBranchMatchedException();
      case locationUpdate:
        return com.radiusnetworks.aldetor.sdk.data.order.OrderEventType.LOCATION_UPDATE;
      case stateChange:
        return com.radiusnetworks.aldetor.sdk.data.order.OrderEventType.STATE_CHANGE;
      case permissionUpdate:
        return com.radiusnetworks.aldetor.sdk.data.order.OrderEventType.PERMISSION_UPDATE;
      case customerRating:
        return com.radiusnetworks.aldetor.sdk.data.order.OrderEventType.CUSTOMER_RATING;
    }
  }
}
