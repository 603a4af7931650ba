/*
 * Collects validation failures: valid only ever moves from true to false, and messages build a
 * comma-separated list. For example, validate(false, "a"), validate(true, "b"), validate(false,
 * "c") leaves valid false and errors "a,c".
 */
package sdk.message;

import java.io.Serializable;

public class ValidationState implements Serializable {
    public void addError(String message) {
        if (!errors.equals("")) {
            errors = errors + "," + message;
        } else {
            errors = message;
        }
    }

    public void setValid(boolean valid) {
        if (!valid) {
            this.valid = false;
        }
    }

    public void validate(boolean bool, String message) {
        if (!bool) {
            setValid(false);
            addError(message);
        }
    }

    public boolean valid = true;
    public String errors = "";
}
