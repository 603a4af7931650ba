/*
 * Captures a SetNewPasswordRequest and, when invoked, builds the Retrofit Call that sets a new
 * password through AldeTorClient's shared client. The call returns a CustomerResponse, and each
 * invoke creates a new Call for AldeTorClient.execute.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.model.SetNewPasswordRequest;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class SetPasswordCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public final SetNewPasswordRequest $request;

    public SetPasswordCall(SetNewPasswordRequest setNewPasswordRequest) {
        super(0);
        this.$request = setNewPasswordRequest;
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).setNewPassword(this.$request);
    }
}
