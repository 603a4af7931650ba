/*
 * onValidationResult also carries a validateResponse string alongside the result object.
 */
package app.payload;

import sdk.message.StepUpData;
import sdk.result.ValidationResult;

/**
 * Told what a challenge step returned: a further challenge to show, or the final validation.
 */
public interface ChallengeCallback {
    void onStepUpData(StepUpData stepUpData);

    void onValidationResult(ValidationResult result, String validateResponse);
}
