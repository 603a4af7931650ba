/*
 * Captures a position, a radius and optional paging values and, when invoked, builds the Retrofit
 * Call for nearby sites through AldeTorClient's shared client. page and pageSize are boxed
 * Integers, so they may be null.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.GetSitesResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetNearbySitesCall extends Lambda<Call<GetSitesResponse>> implements Function0<Call<GetSitesResponse>> {
    public final double $latitude;
    public final double $longitude;
    public final Integer $page;
    public final Integer $pageSize;
    public final float $radius;

    public GetNearbySitesCall(double latitude, double longitude, float radius, Integer page, Integer pageSize) {
        super(0);
        this.$latitude = latitude;
        this.$longitude = longitude;
        this.$radius = radius;
        this.$page = page;
        this.$pageSize = pageSize;
    }

    @Override
    public Call<GetSitesResponse> invoke() {
        // Latitude and longitude go to the service as strings via String.valueOf, so 40.5 becomes
        // "40.5". The radius is passed unchanged as a float.
        return AldeTorClient.retrofit.create(ApiService.class).getNearbySites(String.valueOf(this.$latitude), String.valueOf(this.$longitude), this.$radius, this.$page, this.$pageSize);
    }
}
