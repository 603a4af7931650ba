/*
 * Handles customer responses that may carry new credentials: on success, tokens from the
 * X-Access-Token and X-Refresh-Token headers are stored before the shared success report, and on
 * failure the error body is parsed and routed through handleError.
 */
package nolo.callbacks;

import api.base.EngageCallback;
import nolo.NoloApiClient;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.engage.api.nolo.model.error.NoloAPIError;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Response;

public class NoloCustomerCallback extends NoloCallback<NoloCustomer> {

	public NoloCustomerCallback(EngageCallback<NoloCustomer> listener, NoloApiClient api) {
		super(listener, api);
	}

	@Override
	public void onResponse(Call<NoloCustomer> call, Response<NoloCustomer> response) {
		int statusCode = response.code();
		if(response.isSuccessful()){
			Headers headers = response.headers();
			String accessToken = headers.get("X-Access-Token");
			String refreshToken = headers.get("X-Refresh-Token");
			// Both headers must be present and non-empty; a response with only one of them stores
			// nothing.
			if(accessToken != null && refreshToken != null
					&& !accessToken.isEmpty() && !refreshToken.isEmpty())
				api.tokenStore.saveTokens(accessToken, refreshToken);

			super.onResponse(call, response);
		}else{
			NoloAPIError error = api.parseError(response);
			handleError(error, statusCode);
		}
	}
}
