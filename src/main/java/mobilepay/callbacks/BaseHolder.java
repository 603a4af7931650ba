package mobilepay.callbacks;

import com.app.client.api.mobilepay.CallbackOwner;

/**
 * Adds nothing to CallbackHolder beyond a distinct type for constructor parameters.
 */
public class BaseHolder extends CallbackHolder {

	public BaseHolder(CallbackOwner owner) {
		super(owner);
	}
}
