/*
 * Turns an incoming push message, given as a string map, into PushData: the map is bound to a
 * PushMessagePayload, messages from other sources are dropped, and the state strings are converted
 * to enums.
 */
package com.radiusnetworks.aldetor.sdk.data.push;

import com.radiusnetworks.aldetor.sdk.data.customer.CustomerStateKt;
import com.radiusnetworks.aldetor.sdk.data.order.OrderStateKt;
import com.radiusnetworks.flybuy.sdk.data.push.PushData;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PushDataKt
{
  public static final PushData toPushData(PushMessagePayload $this$toPushData) {
    final String orderState = $this$toPushData.getOrderState();
    final String customerState = $this$toPushData.getCustomerState();
    // Absent state strings stay null in the result, while an unrecognized order state string
    // becomes OrderState.UNKNOWN; id, source and etaAt pass through unchanged, with etaAt still as
    // text.
    return new PushData($this$toPushData.getMessageSource(), $this$toPushData.getId(), ((orderState != null) ? OrderStateKt.toOrderState(orderState) : null), ((customerState != null) ? CustomerStateKt.toCustomerState(customerState) : null), $this$toPushData.getEtaAt());
  }
  
  /**
   * Returns null for maps without the required keys or from any message source other than
   * "aldetor".
   */
  public static final PushData toPushData(Map<String, String> $this$toPushData) {
    final PushMessagePayload pushMessagePayload = PushMessagePayloadKt.toPushMessagePayload($this$toPushData);
    PushData pushData;
    if (pushMessagePayload != null && Intrinsics.areEqual(pushMessagePayload.getMessageSource(), "aldetor")) {
      pushData = toPushData(pushMessagePayload);
    }
    else {
      pushData = null;
    }
    return pushData;
  }
}
