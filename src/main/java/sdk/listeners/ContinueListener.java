package sdk.listeners;

import android.content.Context;

import sdk.result.ValidationResult;

/**
 * Told the outcome of a 3-D Secure continue (challenge) step, with the server's JWT.
 */
public interface ContinueListener {
    void onValidated(Context context, ValidationResult result, String jwt);
}
