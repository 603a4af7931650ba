/*
 * Converts order states to and from the lowercase strings used by the API; toOrderState undoes
 * toApiOrderState for each named state.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

public final class OrderStateKt
{
  public static final String toApiOrderState(OrderState $this$toApiOrderState) {
    switch($this$toApiOrderState) {
      case CREATED:
        return "created";
      case READY:
        return "ready";
      case DELAYED:
        return "delayed";
      case CANCELLED:
        return "cancelled";
      case COMPLETED:
        return "completed";
      case GONE:
        return "gone";
      // Any other constant, such as UNKNOWN, is sent as an empty string, which toOrderState reads
      // back as UNKNOWN.
      default:
        return "";
    }
  }
  
  /**
   * Matching is exact and case-sensitive, so "Ready" yields UNKNOWN; a null string throws
   * NullPointerException at the switch.
   */
  public static final OrderState toOrderState(String $this$toOrderState) {
    switch ($this$toOrderState) {
      case "completed":
        return OrderState.COMPLETED;
      case "gone":
        return OrderState.GONE;
      case "ready":
        return OrderState.READY;
      case "cancelled":
        return OrderState.CANCELLED;
      case "created":
        return OrderState.CREATED;
      case "delayed":
        return OrderState.DELAYED;
      default:
        break;
    }
    return OrderState.UNKNOWN;
  }
}
