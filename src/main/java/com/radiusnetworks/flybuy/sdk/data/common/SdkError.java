/*
 * Error value holding a response event type, a numeric code and a map from keys to message lists;
 * userError flattens every message into one newline-separated string and drops the keys.
 */
package com.radiusnetworks.flybuy.sdk.data.common;

import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SdkError {
  private final int code;
  private final Map<String, List<String>> messages;
  private final ResponseEventType type;

  public SdkError(ResponseEventType responseEventType, int code, Map<String, ? extends List<String>> map) {
    Intrinsics.checkParameterIsNotNull(responseEventType, "type");
    Intrinsics.checkParameterIsNotNull(map, "messages");
    this.type = responseEventType;
    this.code = code;
    this.messages = (Map<String, List<String>>) (Map) map;
  }

  public final int getCode() {
    return this.code;
  }

  public final ResponseEventType getType() {
    return this.type;
  }

  public final String userError() {
    // Each list is joined by the shared lambda, then the results are joined again with newlines:
    // {email:[a,b], name:[c]} gives "a\nb\nc", in the map's iteration order.
    return CollectionsKt.joinToString(this.messages.values(), "\n", "", "", -1, "...", SdkError$userError$1.INSTANCE);
  }
}
