package paypal.exception;

/**
 * Exception that wraps a message or another throwable.
 */
public class WrappedException
        extends Exception {

    /**
     * Constructor for a WrappedException
     * @param message the detail message
     */
    public WrappedException(String message) {
        // Carries only a message, so getCause returns null.
        super(message);
    }

    /**
     * Constructor for a WrappedException
     * @param cause Exception
     */
    public WrappedException(Throwable cause) {
        // Keeps the throwable as the cause, and the message is derived from it.
        super(cause);
    }
}
