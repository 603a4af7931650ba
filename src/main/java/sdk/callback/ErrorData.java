package sdk.callback;

/**
 * ThreeDSError implements this by returning its stored code and message.
 */
public interface ErrorData {
    int getCode();

    String getMessage();
}
