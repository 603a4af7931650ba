/*
 * Forwards the outcome of a call with no response body: success gives the listener the status
 * code, an unsuccessful status is reported by code, and a transport failure is reported as
 * unknown.
 */
package mobilepay.callbacks;

import api.base.ApiCallback;
import api.base.EngageCallback;

import retrofit2.Call;
import retrofit2.Response;

public class VoidCallback extends ApiCallback<Void, Void> {

    public final EngageCallback<Void> listener;

    public VoidCallback(CallbackBase holder, EngageCallback<Void> callback, EngageCallback<Void> listener){
	    super(callback);
	    this.listener = listener;
    }



	@Override
	public void onFailure(Call<Void> call, Throwable t) {
		reportUnknownFailure(listener);
	}

	@Override
	public void onResponse(Call<Void> call, Response<Void> response) {
		if(response.isSuccessful())
			listener.onSuccess(response.code(), response.body());
		else
			reportFailureCode(listener, response.code());
	}
}
