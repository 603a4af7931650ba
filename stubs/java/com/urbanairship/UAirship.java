// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.UAirship: not served by Maven Central.
// Take-off is immediate and local; the managers keep what the app sets on them.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.NamedUser;
import com.urbanairship.iam.InAppMessageManager;
import com.urbanairship.location.UALocationManager;
import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushInbox;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static volatile boolean isFlying;
    private static volatile boolean isTakingOff;
    private static UAirship sharedAirship;

    final Application application;
    final AirshipConfigOptions airshipConfigOptions;
    final PushManager pushManager = new PushManager();
    final NamedUser namedUser = new NamedUser();
    final UALocationManager locationManager = new UALocationManager();
    final InAppMessageManager inAppMessageManager = new InAppMessageManager();
    final RichPushInbox inbox = new RichPushInbox();

    UAirship(Application application, AirshipConfigOptions options) {
        this.application = application;
        this.airshipConfigOptions = options;
    }

    public static boolean isFlying() {
        return isFlying;
    }

    public static boolean isTakingOff() {
        return isTakingOff;
    }

    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        if (application == null) throw new IllegalArgumentException("Application argument must not be null");
        UAirship airship;
        synchronized (UAirship.class) {
            // A second call returns silently here; the SDK logs an error for it.
            if (isFlying || isTakingOff) return;
            isTakingOff = true;
            airship = new UAirship(application, options);
            sharedAirship = airship;
            isFlying = true;
            isTakingOff = false;
        }
        // readyCallback runs on the calling thread before takeOff returns; the SDK takes off on a
        // background thread and delivers this callback later on the main looper.
        if (readyCallback != null) readyCallback.onAirshipReady(airship);
    }

    public static UAirship shared() {
        synchronized (UAirship.class) {
            if (!isFlying) throw new IllegalStateException("Take off must be called before shared()");
            return sharedAirship;
        }
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public UALocationManager getLocationManager() {
        return locationManager;
    }

    public InAppMessageManager getInAppMessagingManager() {
        return inAppMessageManager;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }
}
