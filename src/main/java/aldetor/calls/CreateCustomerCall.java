/*
 * Captures a CreateCustomerRequest and, when invoked, builds the Retrofit Call that creates a
 * customer through AldeTorClient's shared client. The request is passed unchanged, and each invoke
 * returns a new Call for AldeTorClient.execute to run.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CreateCustomerRequest;
import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class CreateCustomerCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public final CreateCustomerRequest $request;

    public CreateCustomerCall(CreateCustomerRequest createCustomerRequest) {
        super(0);
        this.$request = createCustomerRequest;
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).createCustomer(this.$request);
    }
}
