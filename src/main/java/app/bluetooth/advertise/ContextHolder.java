package app.bluetooth.advertise;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the presence locator. The constructor only reads the application context.
 */
public final class ContextHolder {

  public PresenceLocator helper;

  /**
   * The application context is read but not kept, and helper stays null until assigned.
   */
  public ContextHolder(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    context.getApplicationContext();
  }
}
