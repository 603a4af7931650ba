/*
 * Builds SdkError values, either from an explicit type, code and message map, or from a caught
 * Exception, which is always reported as FAILED.
 */
package com.radiusnetworks.flybuy.sdk.data.common;

import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SdkErrorKt {
  public static final SdkError toSdkError(ResponseEventType responseEventType, int code, Map<String, ? extends List<String>> map) {
    Intrinsics.checkParameterIsNotNull(responseEventType, "$this$toSdkError");
    Intrinsics.checkParameterIsNotNull(map, "messages");
    return new SdkError(responseEventType, code, map);
  }

  public static final SdkError toSdkError(Exception exc) {
    Intrinsics.checkParameterIsNotNull(exc, "$this$toSdkError");
    String localizedMessage = exc.getLocalizedMessage();
    // With a localized message, the code is the exception's hashCode and the message is keyed by
    // its simple class name; without one, a fixed "unknown_error" entry with code -1 is used.
    return localizedMessage != null ? new SdkError(ResponseEventType.FAILED, exc.hashCode(), MapsKt.mapOf(new Pair<>(exc.getClass().getSimpleName(), CollectionsKt.listOf(localizedMessage)))) : toSdkError(ResponseEventType.FAILED, -1, MapsKt.mapOf(new Pair<>("unknown_error", CollectionsKt.listOf("Unknown Error"))));
  }
}
