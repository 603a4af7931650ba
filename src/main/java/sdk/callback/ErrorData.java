package sdk.callback;

/**
 * ThreeDSError implements this by returning its stored code and message.
 */
public interface ErrorData {
    /**
     * Implementors override either getCode/getMessage or getErrorCode/getErrorMessage; each pair
     * answers through the other.
     */
    default int getCode() {
        return getErrorCode();
    }

    default String getMessage() {
        return getErrorMessage();
    }

    default int getErrorCode() {
        return getCode();
    }

    default String getErrorMessage() {
        return getMessage();
    }
}
