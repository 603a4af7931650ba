/*
 * Builds the Retrofit Call that fetches the current customer through AldeTorClient's shared
 * client. The call takes no arguments, so the stateless INSTANCE serves every use, and each invoke
 * returns a new Call.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetCustomerCall extends Lambda<Call<CustomerResponse>> implements Function0<Call<CustomerResponse>> {
    public static final GetCustomerCall INSTANCE = new GetCustomerCall();

    public GetCustomerCall() {
        super(0);
    }

    @Override
    public Call<CustomerResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).getCustomer();
    }
}
