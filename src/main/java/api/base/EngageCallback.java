/*
 * Carries an API call's outcome back to its caller. On failure the reporting code calls onFailure
 * first and then trackFailureAnalytics, marking the failure fatal when onFailure returned false.
 */
package api.base;

/**
 * What an API call reports back to its caller: the parsed result on success, or the status and
 * error details on failure.
 */
public interface EngageCallback<T> {

    void onSuccess(int statusCode, T result);

    /**
     * Returns true when the failure was handled by the caller.
     */
    boolean onFailure(int statusCode, String errorCode, String errorMessage);

    void trackFailureAnalytics(String errorCode, String errorMessage, boolean isFatalForTransaction);

    /**
     * Called when the server rejects the stored access token; nothing happens by default.
     */
    default void onNewAccessTokenFailure() {
    }
}
