/*
 * Captures order data and, when invoked, builds the Retrofit Call that creates an order through
 * AldeTorClient's shared client. Each invoke wraps the data in a new CreateOrderRequest and yields
 * a fresh Call that AldeTorClient.execute can run once.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.CreateOrderRequest;
import com.radiusnetworks.aldetor.api.model.CreateOrderRequestData;
import com.radiusnetworks.aldetor.api.model.OrderResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class CreateOrderCall extends Lambda<Call<OrderResponse>> implements Function0<Call<OrderResponse>> {
    public final CreateOrderRequestData $data;

    public CreateOrderCall(CreateOrderRequestData createOrderRequestData) {
        super(0);
        this.$data = createOrderRequestData;
    }

    @Override
    public Call<OrderResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).createOrder(new CreateOrderRequest(this.$data));
    }
}
