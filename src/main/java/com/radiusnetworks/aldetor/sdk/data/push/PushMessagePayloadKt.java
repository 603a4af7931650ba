/*
 * Binds a push message's string map to a PushMessagePayload by serializing the map to JSON with
 * Gson and parsing that JSON back.
 */
package com.radiusnetworks.aldetor.sdk.data.push;

import com.google.gson.Gson;

import java.util.Map;

public final class PushMessagePayloadKt
{
  public static final PushMessagePayload toPushMessagePayload(Map<String, String> $this$toPushMessagePayload) {
    PushMessagePayload pushMessagePayload;
    // Both keys must be present, otherwise null is returned and no parsing is tried; keys that the
    // payload does not name are ignored.
    if (($this$toPushMessagePayload.containsKey("order_id") & $this$toPushMessagePayload.containsKey("message_source"))) {
      // Round-trip the map through JSON to bind it to the payload fields
      final Gson gson = new Gson();
      pushMessagePayload = gson.fromJson(gson.toJson($this$toPushMessagePayload), PushMessagePayload.class);
    }
    else {
      pushMessagePayload = null;
    }
    return pushMessagePayload;
  }
}
