/*
 * Captures a RequestNewPasswordRequest and, when invoked, builds the Retrofit Call that asks for a
 * new password through AldeTorClient's shared client. The response type is Void, so only the
 * outcome of the call is reported.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.RequestNewPasswordRequest;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class RequestPasswordResetCall extends Lambda<Call<Void>> implements Function0<Call<Void>> {
    public final RequestNewPasswordRequest $request;

    public RequestPasswordResetCall(RequestNewPasswordRequest requestNewPasswordRequest) {
        super(0);
        this.$request = requestNewPasswordRequest;
    }

    @Override
    public Call<Void> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).requestNewPassword(this.$request);
    }
}
