/*
 * Handles order submissions, whose error responses may still carry an order result: a non-zero
 * result code in the error body goes to onSuccess with the HTTP status, and otherwise the body is
 * read as API errors and its first entry goes to handleError. Read or parse failures count as
 * unknown failures.
 */
package nolo.callbacks;

import api.base.EngageCallback;
import nolo.NoloApiClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.norsarel.engage.api.nolo.model.error.NoloAPIError;
import com.norsarel.engage.api.nolo.model.error.NoloAPIErrors;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class NoloOrderCallback extends NoloCallback<NoloOrderResults> {

	public NoloOrderCallback(EngageCallback<NoloOrderResults> listener, NoloApiClient api) {
		super(listener, api);
	}


	@Override
	public void onResponse(Call<NoloOrderResults> call, Response<NoloOrderResults> response) {

		if(response.isSuccessful()){
			engageCallback.onSuccess(response.code(), response.body());
		}else{

			try {
				// string() consumes the body, so the text is read once and both parses below work
				// on the same string, using the client's Gson instance.
				String responseString = response.errorBody().string();
				Gson gson = api.gson;
				NoloOrderResults orderResults = gson.fromJson(responseString, NoloOrderResults.class);
				// An error body carrying a result code is delivered as a regular result.
				if(orderResults != null && orderResults.getResultCode() != 0){
					engageCallback.onSuccess(response.code(), orderResults);
					return;
				}

				// Reached when the result code is zero or the body yields no result; with no
				// errors or no first error, the failure is reported as unknown.
				NoloAPIErrors errors = gson.fromJson(responseString, NoloAPIErrors.class);
				NoloAPIError error = errors != null ? errors.getFirstError() : null;
				if(error != null)
					handleError(error, response.code());
				else
					reportUnknownFailure(engageCallback);
			} catch (IOException | JsonParseException e) {
				reportUnknownFailure(engageCallback);
			}

		}
	}
}
