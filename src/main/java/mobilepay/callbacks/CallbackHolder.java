package mobilepay.callbacks;

import com.app.client.api.mobilepay.CallbackOwner;

/**
 * Holds the owner passed in at construction; subclasses only forward it here.
 */
public class CallbackHolder {

	public CallbackOwner owner;

	public CallbackHolder(CallbackOwner owner){
		this.owner = owner;
	}

}
