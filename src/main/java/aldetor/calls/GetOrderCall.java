/*
 * Captures an order id and, when invoked, builds the Retrofit Call that loads that order through
 * getOrderForEdit on AldeTorClient's shared client. Each invoke returns a new Call for
 * AldeTorClient.execute.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.OrderResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetOrderCall extends Lambda<Call<OrderResponse>> implements Function0<Call<OrderResponse>> {
    public final String $orderId;

    public GetOrderCall(String orderId) {
        super(0);
        this.$orderId = orderId;
    }

    @Override
    public Call<OrderResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).getOrderForEdit(this.$orderId);
    }
}
