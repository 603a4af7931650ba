package app.locator;

import android.content.Context;

/**
 * Holds nothing; the context argument is accepted and ignored.
 */
public class LocationHelper {

    public LocationHelper(Context context) {}
}
