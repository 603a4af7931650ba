/*
 * An AsyncTask built around a ChallengeSubmitter. The constructor stamps the submitter with a
 * three-digit counter taken from the shared TransactionCounter. onPreExecute reports a flagged
 * cancel to the receiver before any background work, and doInBackground only logs two ThreeDSError
 * events and yields null.
 */
package sdk.challenge.task;

import android.os.AsyncTask;

import c.f.c.a.util.Constants;
import c.f.c.a.util.EventLogger;

import sdk.challenge.callback.ChallengeStatusReceiver;
import sdk.error.ThreeDSError;
import sdk.message.ChallengeSubmitter;

public class ChallengeTask extends AsyncTask<Void, Void, Object> {

    public EventLogger logger = EventLogger.DEFAULT;
    public ChallengeStatusReceiver listener;
    public ChallengeSubmitter cReq;
    public TransactionCounter transactionCounter;

    public ChallengeTask(ChallengeStatusReceiver listener, ChallengeSubmitter submitter) {

        transactionCounter = TransactionCounter.getInstance();

        cReq = submitter;
        this.listener = listener;
        // Pads with two zeros and keeps the last three characters: count 7 gives "007", 42 gives
        // "042", and 1234 gives "001234", which becomes "234".
        String sCount = "00" + transactionCounter.count;
        int count = sCount.length();
        // Writes into the caller's submitter object, so the counter can be read from it once the
        // task is constructed.
        cReq.sdkCounter = sCount.substring(count - 3);
    }

    @Override
    public Object doInBackground(Void... voids) {
        logger.logEvent(ChallengeTask.class.getSimpleName(), new ThreeDSError(11415, "Invalid ACSUrl \n"));
        logger.logEvent(ChallengeTask.class.getSimpleName(), new ThreeDSError(11414, "Invalid ACSUrl \n"));
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        String cancelled = cReq.challengeCancel;
        // Only the value "01", compared ignoring case, counts as a cancel; a null value, which
        // ChallengeSubmitter leaves when the response field was empty, skips the call.
        if (cancelled != null && cancelled.equalsIgnoreCase("01")) {
            // Runs on the thread that calls execute; if the receiver throws, as
            // ChallengeErrorReceiver does, the exception escapes execute and the background step
            // is never scheduled.
            listener.onValidationError(Constants.cancelTimeout, null);
        }
    }
}
