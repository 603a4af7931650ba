/*
 * Builds the Retrofit client for the mobile-pay API with no converter factories and a
 * SigningInterceptor that signs every request with the access and secret keys.
 */
package api.mobilepay;

import android.content.Context;

import api.base.ApiClient;
import api.mobilepay.signing.SigningInterceptor;

import com.norsarel.engage.api.mobilePay.MPApiInterface;

import java.util.ArrayList;

public class CallbackOwner extends ApiClient {
    public MPApiInterface api;
    // The callers reach the interface under this name too.
    public MPApiInterface service;

    public CallbackOwner(String baseUrl, String secretKey, String accessKey, boolean verbose, Context context) {
        super(verbose);
        SigningInterceptor signingInterceptor = new SigningInterceptor(accessKey, secretKey, verbose, context);
        initRetrofit(baseUrl, new ArrayList<>(), signingInterceptor);
        // If retrofit was not built, both api and service stay null.
        if (this.retrofit != null) {
            this.api = this.service = this.retrofit.create(MPApiInterface.class);
        }
    }
}
