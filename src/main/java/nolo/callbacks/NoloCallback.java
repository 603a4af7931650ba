/*
 * Base for Nolo API callbacks: successful responses pass the status and body to the listener,
 * failed ones are parsed through the client's parseError and routed by handleError, and transport
 * failures are reported as unknown. Subclasses override onResponse and reuse handleError for their
 * failure paths.
 */
package nolo.callbacks;

import api.base.EngageCallback;
import api.base.ApiCallback;
import nolo.NoloApiClient;

import com.norsarel.engage.api.nolo.model.error.NoloAPIError;

import retrofit2.Call;
import retrofit2.Response;

public class NoloCallback<T> extends ApiCallback<T, T> {

	public NoloApiClient api;

	public NoloCallback(EngageCallback<T> listener, NoloApiClient api){
		super(listener);
		this.api = api;
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		reportUnknownFailure(engageCallback);
	}

	/**
	 * A null error, as parseError returns for an unreadable body, falls back to an unknown-failure
	 * report; otherwise the API's own code and message go out alongside the HTTP status.
	 */
	public void handleError(NoloAPIError error, final int statusCode){
		if(error != null){
			// A 401 with error code "703" goes to onNewAccessTokenFailure instead of the failure
			// report.
			if (statusCode == 401 && "703".equals(error.getErrorCode()))
				engageCallback.onNewAccessTokenFailure();
			else
				reportFailureDetails(engageCallback, statusCode, error.getErrorCode(), error.getMessage());
		}else
			reportUnknownFailure(engageCallback);
	}


	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		int statusCode = response.code();

		if(response.isSuccessful())
			engageCallback.onSuccess(statusCode, response.body());
		else{
			NoloAPIError error = api.parseError(response);
			handleError(error, statusCode);
		}
	}
}
