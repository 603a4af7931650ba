/*
 * Turns the reply to initializeMobileSession into a Boolean for the caller. A successful body is
 * parsed as CpInitializeMobileSessionResponse. A false isValid is reported as it is. A true one is
 * reported only if the body's X-Signature verifies against the stored server key. Every other
 * outcome gives a failure code, and a transport failure gives an unknown failure.
 */
package app.net.sessionkey;

import android.content.Context;

import com.norsarel.engage.api.connectedPayments.model.CpInitializeMobileSessionResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import api.base.ApiCallback;
import api.base.EngageCallback;

public class MobileSessionApiCallback extends ApiCallback<ResponseBody, Boolean> {

    public final Context context;
    public final CpService verifier;
    public final EngageCallback callback;

    /**
     * callback goes to the ApiCallback base, and engageCallback receives results; CpService passes
     * the same object for both.
     */
    public MobileSessionApiCallback(CpService verifier, EngageCallback callback, Context context, EngageCallback engageCallback) {
        super(callback);
        this.verifier = verifier;
        this.context = context;
        this.callback = engageCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The raw string is kept because the signature is checked over the exact body
                // text, not the parsed object.
                String responseString = response.body().string();
                CpInitializeMobileSessionResponse cpInitializeMobileSessionResponse = this.verifier.gson.fromJson(responseString, CpInitializeMobileSessionResponse.class);
                if (cpInitializeMobileSessionResponse != null) {
                    boolean isValid = cpInitializeMobileSessionResponse.isValid();
                    if (!isValid || this.verifier.isSignatureValid(response, responseString, this.context)) {
                        this.callback.onSuccess(response.code(), Boolean.valueOf(isValid));
                        return;
                    }
                }
            } catch (IOException ignored) {
            }
        }

        // Reached on a non-2xx status, an IO error, a body that parses to null, or a true answer
        // whose signature does not verify.
        reportFailureCode(this.callback, response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        reportUnknownFailure(this.callback);
    }
}
