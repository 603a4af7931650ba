/*
 * Captures a SignUpCustomerRequest and, when invoked, builds the Retrofit Call that signs up a
 * customer through AldeTorClient's shared client. The request is passed unchanged, and each invoke
 * creates a new Call returning a CustomerResponse.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.model.SignUpCustomerRequest;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class SignUpCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public final SignUpCustomerRequest $request;

    public SignUpCall(SignUpCustomerRequest signUpCustomerRequest) {
        super(0);
        this.$request = signUpCustomerRequest;
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).signUpCustomer(this.$request);
    }
}
