/*
 * Builds the Retrofit instance that subclasses call through, and each build replaces retrofit. The
 * initRetrofit pair first replaces gson with one carrying the type adapters, so the converter uses
 * them. The interceptor variants wrap the interceptor in a new OkHttp client, while the
 * call-factory variant uses the factory as given.
 */
package api.base;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API clients: holds the headers every call sends and builds the Retrofit instance.
 * retrofit stays null when the base URL is not a valid HTTP URL.
 */
public abstract class ApiClient {

    public final HashMap<String, String> headers = new HashMap<>();
    public final boolean verbose;
    /**
     * A plain Gson until an initRetrofit call swaps in one with type adapters; a converter built
     * from it before then gets no adapters.
     */
    public Gson gson = new Gson();
    public Retrofit retrofit;

    public ApiClient(boolean verbose) {
        this.verbose = verbose;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Builds Gson with the given type adapters and sends the calls through the call factory.
     */
    public void initRetrofit(String baseUrl, List<Pair<Class<Object>, Object>> typeAdapters, Call.Factory callFactory) {
        gson = buildGson(typeAdapters);
        buildRetrofit(baseUrl, GsonConverterFactory.create(gson), callFactory);
    }

    /**
     * Builds Gson with the given type adapters and sends the calls through the interceptor.
     */
    public void initRetrofit(String baseUrl, List<Pair<Class<Object>, Object>> typeAdapters, Interceptor interceptor) {
        gson = buildGson(typeAdapters);
        buildRetrofit(baseUrl, GsonConverterFactory.create(gson), interceptor);
    }

    public void buildRetrofit(String baseUrl, Converter.Factory converterFactory, Interceptor interceptor) {
        // Each call builds a new OkHttp client holding only this interceptor, so clients made this
        // way share no connection pool.
        buildRetrofit(baseUrl, converterFactory, new OkHttpClient.Builder().addInterceptor(interceptor).build());
    }

    private void buildRetrofit(String baseUrl, Converter.Factory converterFactory, Call.Factory callFactory) {
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .callFactory(callFactory)
                    .build();
        } catch (IllegalArgumentException | NullPointerException e) {
            retrofit = null;
        }
    }

    private static Gson buildGson(List<Pair<Class<Object>, Object>> typeAdapters) {
        GsonBuilder builder = new GsonBuilder();
        for (Pair<Class<Object>, Object> adapter : typeAdapters) {
            // An empty list gives a plain Gson; a second value of a kind Gson does not accept
            // throws IllegalArgumentException, which nothing here catches.
            builder.registerTypeAdapter(adapter.first, adapter.second);
        }
        return builder.create();
    }
}
