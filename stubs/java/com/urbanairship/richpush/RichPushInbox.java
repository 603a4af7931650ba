// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.richpush.RichPushInbox: not served by Maven Central.
// Holds the messages that reached the device (see AirshipFirebaseIntegration); none are fetched from a server.
package com.urbanairship.richpush;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RichPushInbox {
    /** The action, and the data scheme of its URI ("message:<id>"), of the intent that shows one message. */
    public static final String VIEW_MESSAGE_INTENT_ACTION = "com.urbanairship.VIEW_RICH_PUSH_MESSAGE";
    public static final String MESSAGE_DATA_SCHEME = "message";

    private final Map<String, RichPushMessage> messages = new LinkedHashMap<>();

    public synchronized RichPushMessage getMessage(String messageId) {
        return messageId == null ? null : messages.get(messageId);
    }

    /** The messages, newest first. */
    public synchronized List<RichPushMessage> getMessages() {
        // The order here is reverse arrival, and a re-added id keeps its first place; the SDK
        // sorts by sent date.
        List<RichPushMessage> list = new ArrayList<>(messages.values());
        java.util.Collections.reverse(list);
        return list;
    }

    public synchronized void addMessage(RichPushMessage message) {
        messages.put(message.getMessageId(), message);
    }
}
