package nolo.callbacks;

import api.base.EngageCallback;

/**
 * Adds a callback for when a new access token cannot be obtained.
 */
public interface NoloAccessTokenListener<T> extends EngageCallback<T> {
	void onNewAccessTokenFailure();
}
