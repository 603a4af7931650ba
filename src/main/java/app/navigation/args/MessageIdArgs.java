/*
 * Passes a message id string under the camel-case key messageId, unlike the snake-case keys in the
 * other argument classes.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class MessageIdArgs extends BaseArgs {

    public MessageIdArgs(String messageId) {
        super();
        bundle.putString("messageId", messageId);
    }
}
