// Stand-in for Urban Airship (urbanairship-location 12.x) com.urbanairship.location.UALocationManager: not served by
// Maven Central.
package com.urbanairship.location;

public class UALocationManager {
    /**
     * Memory only; the SDK persists these and starts or stops location updates.
     */
    private boolean locationUpdatesEnabled;
    private boolean backgroundLocationAllowed;

    public boolean isLocationUpdatesEnabled() {
        return locationUpdatesEnabled;
    }

    public void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public boolean isBackgroundLocationAllowed() {
        return backgroundLocationAllowed;
    }

    public void setBackgroundLocationAllowed(boolean allowed) {
        backgroundLocationAllowed = allowed;
    }
}
