package paypal.result;

import android.content.Intent;

import paypal.common.Target;

/**
 * The result of switching out of the app and coming back to the App.
 */
public class SwitchResult {

    public final boolean success;
    public final Target target;
    public final Intent intent;

    /**
     * The data argument is accepted but never stored.
     */
    public SwitchResult(boolean success, Target target, String data, Intent intent) {
        this.success = success;
        this.target = target;
        this.intent = intent;
    }
}
