// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.iam.InAppMessageManager: not served by Maven Central.
package com.urbanairship.iam;

public class InAppMessageManager {
    /**
     * Memory only; the SDK keeps this flag in its preference store across launches.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
