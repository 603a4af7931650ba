/*
 * Error value with a public code and message. Because it overrides getCode and getMessage,
 * ErrorData's default getErrorCode and getErrorMessage answer through them without looping.
 */
package sdk.error;

import sdk.callback.ErrorData;

public class ThreeDSError implements ErrorData {
    public int code;
    public String message;

    public ThreeDSError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
