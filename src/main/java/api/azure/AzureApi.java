/*
 * Sets up the client that posts analytics events. The constructor picks the hub name from the
 * build flag. It builds Retrofit through the base class with a header interceptor that gets the
 * shared header map and the context. It creates the service interface only when a Retrofit
 * instance came out.
 */
package api.azure;

import android.content.Context;

import api.base.ApiClient;
import app.net.headers.HeaderInterceptor;

import com.norsarel.engage.api.azure.AzureApiInterface;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the analytics event collector. apiInterface stays null when no retrofit was built.
 */
public class AzureApi extends ApiClient {

    public static final String EVENT_HUB = "events";
    public static final String EVENT_HUB_PREPROD = "events-preprod";

    public AzureApiInterface apiInterface;
    /** The event hub the events are posted to; pre-production builds post to their own. */
    public String eventKey;

    public AzureApi(String baseUrl, boolean isPreprod, boolean verbose, Context context) {
        super(verbose);
        eventKey = isPreprod ? EVENT_HUB_PREPROD : EVENT_HUB;
        // gson is the base class's plain instance here, since this client registers no type
        // adapters.
        buildRetrofit(baseUrl, GsonConverterFactory.create(gson), new HeaderInterceptor(headers, context, verbose));
        if (retrofit != null) {
            apiInterface = retrofit.create(AzureApiInterface.class);
        }
    }
}
