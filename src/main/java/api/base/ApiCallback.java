/*
 * Turns Retrofit failures into EngageCallback reports through helpers that all end in
 * reportFailureDetails, which swaps null error texts for empty strings, asks the callback to
 * handle the failure, then tracks it. reportFailureCode uses the status itself as the error code,
 * so a 404 is reported with code "404" and an empty message. reportUnknownFailure sends
 * UNKNOWN_STATUS with both texts empty.
 */
package api.base;

import retrofit2.Callback;

/**
 * Retrofit callback that reports to an EngageCallback; subclasses parse the response.
 */
public abstract class ApiCallback<T, R> implements Callback<T> {

    /** Status reported when no response came back at all. */
    public static final int UNKNOWN_STATUS = -1;

    public EngageCallback<R> engageCallback;

    public ApiCallback(EngageCallback<R> engageCallback) {
        this.engageCallback = engageCallback;
    }

    /**
     * Reports the failure, then tracks it; a failure the callback did not handle counts as fatal.
     */
    public void reportFailureDetails(EngageCallback callback, int statusCode, String errorCode, String errorMessage) {
        // A null callback skips both the report and the tracking.
        if (callback == null) return;
        String code = errorCode != null ? errorCode : "";
        String message = errorMessage != null ? errorMessage : "";
        boolean handled = callback.onFailure(statusCode, code, message);
        callback.trackFailureAnalytics(code, message, !handled);
    }

    public void reportFailureCode(EngageCallback callback, int statusCode) {
        reportFailureDetails(callback, statusCode, String.valueOf(statusCode), "");
    }

    public void reportUnknownFailure(EngageCallback callback) {
        reportFailureDetails(callback, UNKNOWN_STATUS, "", "");
    }
}
