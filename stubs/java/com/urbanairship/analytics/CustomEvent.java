// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.analytics.CustomEvent: not served by Maven Central.
// track() records the event instead of sending it.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

public class CustomEvent {
    public static final List<CustomEvent> TRACKED = new ArrayList<>();

    private final String eventName;

    CustomEvent(Builder builder) {
        this.eventName = builder.eventName;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    public CustomEvent track() {
        // This works before take-off; the SDK's track() goes through UAirship.shared(), which
        // throws then.
        synchronized (TRACKED) {
            TRACKED.add(this);
        }
        return this;
    }

    public static class Builder {
        private final String eventName;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent build() {
            return new CustomEvent(this);
        }
    }
}
