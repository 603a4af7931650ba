/*
 * Builds one shared Retrofit client when the class loads and runs API calls through it on the
 * calling thread, returning an ApiResponse. Each call class in this package builds its Call from
 * the retrofit field, and execute takes one of those builders.
 */
package aldetor.calls;

import com.radiusnetworks.flybuy.api.FlyBuyApi;
import com.radiusnetworks.aldetor.api.network.common.ApiErrorResponse;
import com.radiusnetworks.aldetor.api.network.common.ApiResponse;

import app.network.header.AppTokenInterceptor;
import app.network.header.AppVersionInterceptor;
import app.network.header.CustomerTokenInterceptor;
import app.network.header.TimeoutInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public final class AldeTorClient {
    public static final AldeTorClient INSTANCE = null;
    public static final Retrofit retrofit;

    static {
        // The base URL is read only once, during class initialization, so a later change to
        // FlyBuyApi's base URL does not reach this client.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(FlyBuyApi.INSTANCE.getBaseUrl()).addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // 30 second timeouts
        clientBuilder.connectTimeout(30000L, unit);
        clientBuilder.readTimeout(30000L, unit);
        clientBuilder.retryOnConnectionFailure(true);
        // OkHttp runs application interceptors in the order they are added, so on every request
        // these four run in this order before it goes to the network.
        clientBuilder.addInterceptor(new AppTokenInterceptor());
        clientBuilder.addInterceptor(new AppVersionInterceptor());
        clientBuilder.addInterceptor(new CustomerTokenInterceptor());
        clientBuilder.addInterceptor(new TimeoutInterceptor());
        retrofit = builder.client(clientBuilder.build()).build();
    }

    /**
     * Invokes the supplier to get a new Call and executes it synchronously. Only IOException is
     * caught, so other exceptions from the supplier or from execution reach the caller.
     */
    public static <T> ApiResponse<T> execute(Function0<? extends Call<T>> aVar) {
        ApiResponse apiResponse;
        try {
            Response execute = ((Call) aVar.invoke()).execute();
            apiResponse = ApiResponse.Companion.create(execute);
        } catch (IOException e) {
            String[] strArr = new String[1];
            String message = e.getMessage();
            if (message == null) {
                message = "Unknown Error";
            }
            strArr[0] = message;
            // For example, an IOException with message "timeout" yields code -1 and errors
            // {"unknown": ["timeout"]}.
            Map errors = MapsKt.mapOf(new Pair<>("unknown", ArraysKt.asList(strArr)));
            apiResponse = new ApiErrorResponse(-1, errors);
        }
        return apiResponse;
    }
}
