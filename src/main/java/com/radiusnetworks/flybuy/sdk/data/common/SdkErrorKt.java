package com.radiusnetworks.flybuy.sdk.data.common;

import c.p.t_2;

import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

import java.util.List;
import java.util.Map;

import t.g;
import t.t.c.i;

public final class SdkErrorKt {
  public static final SdkError toSdkError(ResponseEventType responseEventType, int code, Map<String, ? extends List<String>> map) {
    i.f(responseEventType, "$this$toSdkError");
    i.f(map, "messages");
    return new SdkError(responseEventType, code, map);
  }

  /**
   * The error code is the exception's hash code, so it is not stable between runs.
   */
  public static final SdkError toSdkError(Exception exc) {
    i.f(exc, "$this$toSdkError");
    String localizedMessage = exc.getLocalizedMessage();
    // Messages are keyed by the exception's simple class name; without a localized message a fixed
    // unknown error with code -1 is used.
    return localizedMessage != null ? new SdkError(ResponseEventType.FAILED, exc.hashCode(), t_2.j0(new g<>(exc.getClass().getSimpleName(), t_2.g0(localizedMessage)))) : toSdkError(ResponseEventType.FAILED, -1, t_2.j0(new g<>("unknown_error", t_2.g0("Unknown Error"))));
  }
}
