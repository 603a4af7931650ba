/*
 * Location helper that inherits AuthStub and ignores its context argument.
 */
package app.locator;

import android.content.Context;

public class LocationHelper extends AuthStub {

    public LocationHelper(Context context) {}
}
