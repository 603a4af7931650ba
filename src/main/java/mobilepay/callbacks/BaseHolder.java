package mobilepay.callbacks;

import api.base.EngageCallback;
import api.mobilepay.CallbackOwner;

/**
 * Adds the check lookup to CallbackHolder.
 */
public class BaseHolder extends CallbackHolder {

	public BaseHolder(CallbackOwner owner) {
		super(owner);
	}

	/**
	 * Looks up the table check with the given code and reports it to callback.
	 */
	@SuppressWarnings("unchecked")
	public void getCheck(String code, EngageCallback callback) {
		owner.api.getCheck(code).enqueue(new CheckCallback(this, callback, callback));
	}
}
