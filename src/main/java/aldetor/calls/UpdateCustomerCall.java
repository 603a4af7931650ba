/*
 * Captures an UpdateCustomerRequest and, when invoked, builds the Retrofit Call that updates the
 * customer through AldeTorClient's shared client. The result type is CustomerResponse, and each
 * invoke returns a new Call for AldeTorClient.execute.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.model.UpdateCustomerRequest;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class UpdateCustomerCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public final UpdateCustomerRequest $request;

    public UpdateCustomerCall(UpdateCustomerRequest updateCustomerRequest) {
        super(0);
        this.$request = updateCustomerRequest;
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).updateCustomer(this.$request);
    }
}
