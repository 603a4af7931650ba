/*
 * Relays a check lookup to the listener: a successful response hands over the status code and
 * parsed check, an unsuccessful one is reported by status code, and a transport failure is
 * reported as unknown.
 */
package mobilepay.callbacks;

import api.base.ApiCallback;
import api.base.EngageCallback;

import com.norsarel.engage.api.mobilePay.model.check.MPCheck;

import retrofit2.Call;
import retrofit2.Response;

public class CheckCallback extends ApiCallback<MPCheck, MPCheck> {

	public final EngageCallback<MPCheck> listener;

	public CheckCallback(BaseHolder holder, EngageCallback<MPCheck> callback, EngageCallback<MPCheck> listener) {
		super(callback);
		this.listener = listener;
	}

	@Override
	public void onFailure(Call<MPCheck> call, Throwable t) {
		reportUnknownFailure(listener);
	}

	@Override
	public void onResponse(Call<MPCheck> call, Response<MPCheck> response) {
		if(response.isSuccessful())
			listener.onSuccess(response.code(), response.body());
		else
			reportFailureCode(listener, response.code());
	}
}
