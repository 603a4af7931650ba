/*
 * Captures a LoginRequest and, when invoked, builds the Retrofit Call for the signIn endpoint on
 * AldeTorClient's shared client. Run through AldeTorClient.execute, it yields an ApiResponse of
 * CustomerResponse.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.model.LoginRequest;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class LoginCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public final LoginRequest $request;

    public LoginCall(LoginRequest loginRequest) {
        super(0);
        this.$request = loginRequest;
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).signIn(this.$request);
    }
}
