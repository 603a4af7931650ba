/*
 * Reports a body-less call's outcome to the listener, taking a BaseHolder where VoidCallback takes
 * a CallbackBase: a 2xx status reaches onSuccess with a null body, other statuses go out by code,
 * and transport errors as unknown.
 */
package mobilepay.callbacks;

import api.base.ApiCallback;
import api.base.EngageCallback;

import retrofit2.Call;
import retrofit2.Response;

public class VoidResultCallback extends ApiCallback<Void, Void> {

	public final EngageCallback<Void> listener;

	public VoidResultCallback(BaseHolder holder, EngageCallback<Void> callback, EngageCallback<Void> listener) {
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
