/*
 * Builds the Retrofit Call that lists orders through AldeTorClient's shared client. It captures
 * nothing, so the single INSTANCE is reused, and each invoke produces a new Call that can run
 * once.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.GetOrdersResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetOrdersCall extends Lambda<Call<GetOrdersResponse>> implements Function0<Call<GetOrdersResponse>> {
    public static final GetOrdersCall INSTANCE = new GetOrdersCall();

    public GetOrdersCall() {
        super(0);
    }

    @Override
    public Call<GetOrdersResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).getOrders();
    }
}
