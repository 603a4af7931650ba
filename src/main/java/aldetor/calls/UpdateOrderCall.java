/*
 * Holds an order id and update data and, when invoked, builds the Retrofit Call that updates that
 * order through AldeTorClient's shared client, for use as the supplier in AldeTorClient.execute.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.OrderResponse;
import com.radiusnetworks.aldetor.api.model.UpdateOrderRequest;
import com.radiusnetworks.aldetor.api.model.UpdateOrderRequestData;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class UpdateOrderCall extends Lambda<Call<OrderResponse>> implements Function0<Call<OrderResponse>> {
    public final UpdateOrderRequestData $data;
    public final String $orderId;

    public UpdateOrderCall(String orderId, UpdateOrderRequestData updateOrderRequestData) {
        super(0);
        this.$orderId = orderId;
        this.$data = updateOrderRequestData;
    }

    @Override
    public Call<OrderResponse> invoke() {
        // Each invoke wraps the data in a new UpdateOrderRequest and sends the id separately,
        // giving a fresh Call that can be executed once.
        return AldeTorClient.retrofit.create(ApiService.class).updateOrder(this.$orderId, new UpdateOrderRequest(this.$data));
    }
}
