/*
 * A CallbackHolder with no additions; VoidCallback takes it as its holder.
 */
package mobilepay.callbacks;

import api.mobilepay.CallbackOwner;

public class CallbackBase extends CallbackHolder {

	public CallbackBase(CallbackOwner owner){
		super(owner);
	}
}
