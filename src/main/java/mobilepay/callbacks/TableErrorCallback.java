/*
 * Relays a call with no response body: success passes the status code on, while an error response
 * with a body is read as a table-service error whose own code and message are reported. When that
 * body cannot be read or parsed, the HTTP status code is reported instead.
 */
package mobilepay.callbacks;

import api.base.ApiCallback;
import api.base.EngageCallback;

import com.google.gson.Gson;

import com.norsarel.engage.api.mobilePay.model.error.MPTableServiceError;

import retrofit2.Call;
import retrofit2.Response;

public class TableErrorCallback extends ApiCallback<Void, Void> {

	public final EngageCallback<Void> listener;

	public TableErrorCallback(BaseHolder holder, EngageCallback<Void> callback, EngageCallback<Void> listener) {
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
		else {
			if(response.errorBody() != null){
				String str;
				try {
					// string() consumes the body, so it is read once into str; an empty body makes
					// fromJson return null, and the resulting NullPointerException is caught below
					// and becomes a status-code report.
					str = response.errorBody().string();
					MPTableServiceError errorResponse = new Gson().fromJson(str, MPTableServiceError.class);
					reportFailureDetails(engageCallback, errorResponse.getCode(), "", errorResponse.getMessage());
				} catch (Exception e) {
					reportFailureCode(engageCallback, response.code());
				}
			}
			else
				reportFailureCode(listener, response.code());
		}
	}
}
