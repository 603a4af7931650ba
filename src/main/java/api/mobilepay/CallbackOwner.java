package api.mobilepay;

import android.content.Context;

import api.base.ApiClient;
import api.mobilepay.signing.SigningInterceptor;

import com.norsarel.engage.api.mobilePay.MPApiInterface;

import java.util.ArrayList;

/**
 * Client for MPApiInterface, built with a SigningInterceptor made from the access and secret keys.
 * api stays null when no retrofit was built.
 */
public class CallbackOwner extends ApiClient {
    public MPApiInterface api;

    public CallbackOwner(String baseUrl, String secretKey, String accessKey, boolean verbose, Context context) {
        super(verbose);
        SigningInterceptor signingInterceptor = new SigningInterceptor(accessKey, secretKey, verbose, context);
        initRetrofit(baseUrl, new ArrayList<>(), signingInterceptor);
        if (this.retrofit != null) {
            this.api = this.retrofit.create(MPApiInterface.class);
        }
    }
}
