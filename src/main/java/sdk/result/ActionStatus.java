/*
 * Result statuses, each carrying its own name as a string; getActionCode maps text to a status and
 * falls back to ERROR for empty or unknown text.
 */
package sdk.result;

public enum ActionStatus {
    ERROR("ERROR"),
    SUCCESS("SUCCESS"),
    NOACTION("NOACTION"),
    FAILURE("FAILURE"),
    CANCEL("CANCEL");

    private final String string;

    ActionStatus(String string) {
        this.string = string;
    }

    public static ActionStatus getActionCode(String actionCode) {
        if (!actionCode.equals("")) {
            // Matching ignores case: "Success" becomes SUCCESS, and both "no_action" and
            // "NOACTION" become NOACTION; null input has already thrown at the equals check above.
            switch (actionCode.toUpperCase()) {
                case "SUCCESS":
                    return SUCCESS;
                case "NO_ACTION":
                case "NOACTION":
                    return NOACTION;
                case "ERROR":
                    return ERROR;
                case "FAILURE":
                    return FAILURE;
                case "CANCEL":
                    return CANCEL;
                default:
                    return ERROR;
            }
        } else {
            return ERROR;
        }
    }

    /**
     * Returns the constant's own string, so NOACTION gives "NOACTION", never "NO_ACTION".
     */
    public String getString() {
        return string;
    }
}
