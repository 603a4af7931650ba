/*
 * Reports the outcome of validateEncryptedAccount. The body is taken only through
 * CpService.verifiedBody, so it must be a 2xx reply signed with the stored server key. It is
 * parsed and passed on only when isAccountValid is true. A transport failure is reported as an
 * unknown failure.
 */
package app.net.sessionkey;

import android.content.Context;

import com.norsarel.engage.api.connectedPayments.model.CpValidateAccountResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import api.base.ApiCallback;
import api.base.EngageCallback;

public class ValidateAccountCallback extends ApiCallback<ResponseBody, CpValidateAccountResponse> {

    public final Context context;
    public final CpService verifier;
    public final EngageCallback callback;

    public ValidateAccountCallback(CpService verifier, EngageCallback callback, Context context, EngageCallback engageCallback) {
        super(callback);
        this.verifier = verifier;
        this.context = context;
        this.callback = engageCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String verifiedBody = CpService.verifiedBody(this.verifier, response, this.context);
        if (verifiedBody != null) {
            CpValidateAccountResponse cpValidateAccountResponse = this.verifier.gson.fromJson(verifiedBody, CpValidateAccountResponse.class);
            // A verified reply saying the account is invalid also falls through to a failure code.
            if (cpValidateAccountResponse != null && cpValidateAccountResponse.isAccountValid()) {
                this.callback.onSuccess(response.code(), cpValidateAccountResponse);
                return;
            }
        }
        // A declined account and a bad signature both end here with the HTTP code, so the caller
        // cannot tell them apart by the code alone.
        reportFailureCode(this.callback, response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        reportUnknownFailure(this.callback);
    }
}
