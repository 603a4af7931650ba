// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.richpush.RichPushMessage: not served by Maven Central.
package com.urbanairship.richpush;

public class RichPushMessage {
    private final String messageId;
    private final String title;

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
}
