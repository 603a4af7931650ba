/*
 * Holds an order id and claim data and, when invoked, builds the Retrofit Call that claims that
 * order through AldeTorClient's shared client. It is meant to be passed to AldeTorClient.execute
 * as the supplier.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.ClaimOrderRequest;
import com.radiusnetworks.aldetor.api.model.ClaimOrderRequestData;
import com.radiusnetworks.aldetor.api.model.OrderResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class ClaimOrderCall extends Lambda<Call<OrderResponse>> implements Function0<Call<OrderResponse>> {
    public final String $orderId;
    public final ClaimOrderRequestData $data;

    public ClaimOrderCall(String orderId, ClaimOrderRequestData claimOrderRequestData) {
        super(0);
        this.$orderId = orderId;
        this.$data = claimOrderRequestData;
    }

    @Override
    public Call<OrderResponse> invoke() {
        // Each invoke wraps the data in a new ClaimOrderRequest and returns a fresh Call, since a
        // Retrofit Call can be executed only once.
        return AldeTorClient.retrofit.create(ApiService.class).claimOrder(this.$orderId, new ClaimOrderRequest(this.$data));
    }
}
