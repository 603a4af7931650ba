package paypal.exception;

/**
 * Checked exception carrying a protocol error message.
 */
public class ProtocolStateException extends Exception {
    /**
     * A checked exception whose message describes the protocol error.
     */
    public ProtocolStateException(String detailMessage) {
        super(detailMessage);
    }
}
