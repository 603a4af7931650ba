// Stand-in for Urban Airship (urbanairship-fcm 12.x) com.urbanairship.push.fcm.AirshipFirebaseIntegration: not served
// by Maven Central. Records the tokens and messages handed to it.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public class AirshipFirebaseIntegration {
    public static final List<Context> NEW_TOKENS = new ArrayList<>();
    public static final List<RemoteMessage> MESSAGES = new ArrayList<>();

    public static void processNewToken(Context context) {
        synchronized (NEW_TOKENS) {
            NEW_TOKENS.add(context);
        }
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
    }
}
