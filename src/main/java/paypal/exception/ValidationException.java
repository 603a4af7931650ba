package paypal.exception;

/**
 * An error representing a failed validation.
 */
public class ValidationException extends Exception {

    /**
     * A checked exception, so callers must catch it or declare it.
     */
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }
}
