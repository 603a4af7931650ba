/*
 * Wraps order event data in an OrderEventRequest and builds a Retrofit Call whose body type is
 * Void, posting the event through AldeTorClient's shared client. Passed to AldeTorClient.execute,
 * it yields an ApiResponse<Void>.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.OrderEventRequest;
import com.radiusnetworks.aldetor.api.model.OrderEventRequestData;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class OrderEventCall extends Lambda<Call<Void>> implements Function0<Call<Void>> {
    public final OrderEventRequestData $data;

    public OrderEventCall(OrderEventRequestData orderEventRequestData) {
        super(0);
        this.$data = orderEventRequestData;
    }

    @Override
    public Call<Void> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).postOrderEvent(new OrderEventRequest(this.$data));
    }
}
