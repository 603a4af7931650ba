/*
 * Pairs an error code with a message as ErrorData, as CCAProcessor and BinProfilingTask log them,
 * for example code 10218.
 */
package cardinal.cca.processor;

import sdk.callback.ErrorData;

public class ProcessingError implements ErrorData {
    public int errorCode;
    public String errorMessage;

    public ProcessingError(int errorCode, String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
