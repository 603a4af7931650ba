/*
 * Captures a search query plus an optional page and page size and, when invoked, builds the
 * Retrofit Call that lists sites through AldeTorClient's shared client. The boxed Integers may be
 * null, and each invoke returns a new Call.
 */
package aldetor.calls;

import com.radiusnetworks.aldetor.api.model.GetSitesResponse;
import com.radiusnetworks.aldetor.api.service.ApiService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class GetSitesCall extends Lambda<Call<GetSitesResponse>> implements Function0<Call<GetSitesResponse>> {
    public final Integer $page;
    public final Integer $pageSize;
    public final String $query;

    public GetSitesCall(String query, Integer page, Integer pageSize) {
        super(0);
        this.$query = query;
        this.$page = page;
        this.$pageSize = pageSize;
    }

    @Override
    public Call<GetSitesResponse> invoke() {
        return AldeTorClient.retrofit.create(ApiService.class).getSites(this.$query, this.$page, this.$pageSize);
    }
}
