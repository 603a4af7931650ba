/*
 * Builds the Retrofit Call that fetches app info through AldeTorClient's shared client. It
 * captures no state, so the single INSTANCE can be reused, because every invoke makes a new Call.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.AppResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetAppInfoCall extends Lambda<Call<AppResponse>> implements Function0<Call<AppResponse>> {
    public static final GetAppInfoCall INSTANCE = new GetAppInfoCall();

    public GetAppInfoCall() {
        super(0);
    }

    @Override
    public Call<AppResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).getApp();
    }
}
