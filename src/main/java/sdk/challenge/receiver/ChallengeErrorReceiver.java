/*
 * A ChallengeStatusReceiver whose error handler writes one info line and then throws. Every caller
 * of onValidationError, ChallengeTask.onPreExecute among them, is left with an exception.
 */
package sdk.challenge.receiver;

import android.annotation.SuppressLint;

import c.f.c.a.util.EventLogger;

import sdk.challenge.callback.ChallengeStatusReceiver;
import sdk.challenge.errors.ChallengeErrorBase;

public class ChallengeErrorReceiver implements ChallengeStatusReceiver {

    @SuppressLint("StaticFieldLeak")
    public static ChallengeErrorReceiver instance;
    /**
     * Static and public, so assigning it changes the logger used by every receiver.
     */
    public static EventLogger logger = EventLogger.DEFAULT;

    @Override
    public void onValidationError(String rawResponse, ChallengeErrorBase errorBase) {

        logger.logInfo("ThreeDSTransaction", "onCReqError called");
        // Handling always ends with a NullPointerException.
        throw null;
    }
}
