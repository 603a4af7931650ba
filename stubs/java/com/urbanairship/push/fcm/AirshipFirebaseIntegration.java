// Stand-in for Urban Airship (urbanairship-fcm 12.x) com.urbanairship.push.fcm.AirshipFirebaseIntegration: not served
// by Maven Central. Records the tokens and messages handed to it; a push that carries a message-center message
// ("_uamid", with its title) puts that message in the inbox, as the SDK's inbox refresh would.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        // No notification is posted here; the SDK builds and shows one for an alert push.
        Map<String, String> data = message.getData();
        String messageId = data.get("_uamid");
        if (messageId != null && UAirship.isFlying()) {
            String title = data.get("com.urbanairship.title");
            UAirship.shared().getInbox().addMessage(new RichPushMessage(messageId,
                    title != null ? title : data.get("com.urbanairship.push.ALERT")));
        }
    }
}
