package mobilepay.callbacks;

import api.mobilepay.CallbackOwner;

/**
 * Holds the owner passed in at construction; subclasses only forward it here.
 */
public class CallbackHolder {

	public CallbackOwner owner;
	// The callers reach the owner under these names too.
	public CallbackOwner api, mobilePayClient;

	public CallbackHolder(CallbackOwner owner){
		this.owner = api = mobilePayClient = owner;
	}

}
