/*
 * Has two ways in: the four-argument constructor sets every field directly, while the string
 * constructor parses JSON with safe defaults.
 */
package sdk.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a 3-D Secure validation, built directly or read from a ValidateResponse JSON text.
 */
public class ValidationResult {
    public boolean validated;
    public ActionStatus actionCode;
    public int errorNumber;
    public String errorDescription;

    public ValidationResult(boolean validated, ActionStatus actionCode, int errorNumber, String errorDescription) {
        this.validated = validated;
        this.actionCode = actionCode;
        this.errorNumber = errorNumber;
        this.errorDescription = errorDescription;
    }

    /**
     * Missing keys give validated false, errorNumber 0 and an empty description, and a missing
     * ActionCode reaches getActionCode as "". For example, {"Validated":true} gives validated
     * true, errorNumber 0 and description "". Text that is not a JSON object throws JSONException
     * before any field is set.
     */
    public ValidationResult(String validateResponse) throws JSONException {
        JSONObject json = new JSONObject(validateResponse);
        this.validated = json.optBoolean("Validated", false);
        this.actionCode = ActionStatus.getActionCode(json.optString("ActionCode", ""));
        this.errorNumber = json.optInt("ErrorNumber", 0);
        this.errorDescription = json.optString("ErrorDescription", "");
    }
}
