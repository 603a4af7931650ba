// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.push.PushManager: not served by Maven Central.
package com.urbanairship.push;

public class PushManager {
    /**
     * Memory only; the SDK persists this and updates its channel registration.
     */
    private boolean userNotificationsEnabled;

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }
}
