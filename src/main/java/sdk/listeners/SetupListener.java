package sdk.listeners;

/**
 * Told when setup ends: the session id on success, or that it failed.
 */
public interface SetupListener {
    void onCompleted(String sessionId);

    void onFailed();
}
