/*
 * Keeps the cause, so the stack trace shows the underlying failure under the SDK's message.
 */
package sdk.threeds.core.support.exceptions;

/**
 * Unchecked error raised by the 3-D Secure SDK code; the message names the kind of failure.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
