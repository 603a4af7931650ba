// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.richpush.RichPushMessage: not served by Maven Central.
package com.urbanairship.richpush;

public class RichPushMessage {
    private final String messageId;
    private final String title;
    private boolean read;

    public RichPushMessage(String messageId, String title) {
        this.messageId = messageId;
        this.title = title;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public synchronized boolean isRead() {
        return read;
    }

    public synchronized void markRead() {
        // Only this flag flips; the SDK marks the message read through the inbox and server.
        read = true;
    }
}
