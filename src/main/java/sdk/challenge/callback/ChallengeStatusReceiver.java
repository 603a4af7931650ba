/*
 * Takes a challenge validation error with its raw response; ChallengeTask.onPreExecute calls it
 * when a cancel is flagged.
 */
package sdk.challenge.callback;

import sdk.challenge.errors.ChallengeErrorBase;

public interface ChallengeStatusReceiver {

    void onValidationError(String rawResponse, ChallengeErrorBase errorBase);
}
