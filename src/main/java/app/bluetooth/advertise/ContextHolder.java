package app.bluetooth.advertise;

import android.content.Context;

import t.t.c.i;

/**
 * Holds the presence locator. The constructor only reads the application context.
 */
public final class ContextHolder {

  public PresenceLocator helper;

  /**
   * The application context is read but not kept, and helper stays null until assigned.
   */
  public ContextHolder(Context context) {
    i.f(context, "context");
    context.getApplicationContext();
  }
}
