/*
 * Handles authentication responses: a 303 is read from the error body as an authentication result
 * and treated as success, a 2xx result stores its access and refresh tokens before the shared
 * success report, and any other status is parsed into an API error.
 */
package nolo.callbacks;

import api.base.EngageCallback;
import nolo.NoloApiClient;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.norsarel.engage.api.nolo.model.error.NoloAPIError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class NoloAuthCallback extends NoloCallback<NoloAuthenticationResult> {

	public NoloAuthCallback(EngageCallback<NoloAuthenticationResult> listener, NoloApiClient api) {
		super(listener, api);
	}

	@Override
	public void onResponse(Call<NoloAuthenticationResult> call, Response<NoloAuthenticationResult> response) {

		int statusCode = response.code();
		// a 303 carries the authentication result in the error body
		if(statusCode == 303){
			try {
				// Read or parse failures here are only printed, so a 303 with an unreadable body
				// reaches the listener neither as success nor as failure.
				String responseString = response.errorBody().string();
				Gson gson = new Gson();
				NoloAuthenticationResult authResult = gson.fromJson(responseString, NoloAuthenticationResult.class);
				engageCallback.onSuccess(statusCode, authResult);
			} catch (IOException | JsonParseException e) {
				e.printStackTrace();
			}
		}else if(response.isSuccessful()){
			NoloAuthenticationResult authResult = response.body();
			String accessToken = authResult.getAccessToken();
			String refreshToken = authResult.getRefreshToken();
			// Tokens are saved only when both are non-empty, so a result with just one token
			// leaves the stored pair untouched.
			if(accessToken != null && refreshToken != null
					&& !accessToken.isEmpty() && !refreshToken.isEmpty())
				api.tokenStore.saveTokens(accessToken, refreshToken);
			super.onResponse(call, response);
		}else{
			// Unlike handleError in NoloCallback, this path reports a 401 with code "703" like any
			// other error instead of calling onNewAccessTokenFailure.
			NoloAPIError error = api.parseError(response);
			if(error != null)
				reportFailureDetails(engageCallback, response.code(), error.getErrorCode(), error.getMessage());
			else
				reportUnknownFailure(engageCallback);
		}
	}
}
