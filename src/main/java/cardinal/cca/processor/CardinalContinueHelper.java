/*
 * Screens a step-up payload before any challenge is shown. A payload status of Y or N, in any
 * case, fails with 10611. Otherwise a completion indicator of N launches the challenge through the
 * inherited launch, and any other indicator fails with 10612. Failures go to the ContinueListener
 * through sendContinueError.
 */
package cardinal.cca.processor;

import android.app.Activity;

import sdk.result.ActionStatus;
import sdk.result.ValidationResult;
import sdk.listeners.ContinueListener;
import sdk.message.StepUpData;
import c.f.c.a.listener.ChallengeLauncher;
import c.f.c.a.util.EventLogger;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;

/**
 * Checks a step-up payload before launching the challenge.
 */
public class CardinalContinueHelper extends ChallengeLauncher {

    public static EventLogger logger = EventLogger.DEFAULT;
    public static final String logTag = CardinalContinueHelper.class.getSimpleName();

    /**
     * Example: status "C" with indicator "N" launches, while status "C" with indicator "Y" fails
     * with a message ending in ". C".
     */
    public static void continuePayload(StepUpData data, Activity activity, UiCustomization customization, ContinueListener continueListener) {
        // A "Y" or "N" status is reported as an error
        if (data.payloadStatus.equalsIgnoreCase("Y") ||
            data.payloadStatus.equalsIgnoreCase("N")) {
            sendContinueError(continueListener, 10611, "Cardinal Continue Payload Error", activity);

            return;
        }

        // Launch the challenge only when the indicator is "N"
        if (data.completionIndicator.equalsIgnoreCase("N")) {
            launch(activity, data, customization);
        } else {
            sendContinueError(continueListener, 10612, "Cardinal Continue Payload Error. " + data.payloadStatus, activity);
        }
    }

    /**
     * Reports with the activity's application context and an empty JWT; with a null listener the
     * error is only logged.
     */
    public static void sendContinueError(ContinueListener continueListener, int errorNumber, String errorMessage, Activity activity) {
        logger.logDebug(logTag, errorNumber + " - " + errorMessage);
        if (continueListener != null) {
            ValidationResult result = new ValidationResult(false, ActionStatus.ERROR, errorNumber, errorMessage);
            continueListener.onValidated(activity.getApplicationContext(), result, "");
        }
    }
}
