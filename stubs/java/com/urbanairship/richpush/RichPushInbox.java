// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.richpush.RichPushInbox: not served by Maven Central.
// Holds no messages unless the run adds them.
package com.urbanairship.richpush;

import java.util.LinkedHashMap;
import java.util.Map;

public class RichPushInbox {
    private final Map<String, RichPushMessage> messages = new LinkedHashMap<>();

    public synchronized RichPushMessage getMessage(String messageId) {
        return messageId == null ? null : messages.get(messageId);
    }

    public synchronized void addMessage(RichPushMessage message) {
        messages.put(message.getMessageId(), message);
    }
}
