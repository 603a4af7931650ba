/*
 * Handles the registration reply. No server key exists yet at this point. The body is therefore
 * accepted only if X-Signature equals signMessage over it with the signing key that signed the
 * request. An accepted reply that names a server public key has that key saved as cpServer in
 * cpServerPrefs, where isSignatureValid reads it. Every other outcome reports the HTTP code as a
 * failure, while a transport failure first deletes the cpClientPair key-store entry.
 */
package app.net.sessionkey;

import android.content.Context;

import com.norsarel.engage.api.connectedPayments.model.CpRegisterResponse;

import java.io.IOException;
import java.security.KeyStore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import app.di.AppUtilsKt;

import api.base.ApiCallback;
import api.base.EngageCallback;

public class RegisterApiCallback extends ApiCallback<ResponseBody, Void> {

    public final Context context;
    public final CpService verifier;
    public final EngageCallback callback;

    public RegisterApiCallback(CpService verifier, EngageCallback callback, Context context, EngageCallback engageCallback) {
        super(callback);
        this.verifier = verifier;
        this.context = context;
        this.callback = engageCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String verifiedBody;
        if (response.isSuccessful()) {
            try {
                verifiedBody = response.body().string();
                // Accept the body only if X-Signature matches the one made with the signing key
                String signature = response.headers().get("X-Signature");
                // The comparison is exact string equality, so the header must match signMessage's
                // output character for character.
                if (signature == null || !signature.equals(AppUtilsKt.signMessage(this.verifier.client.signingKey, verifiedBody))) {
                    verifiedBody = null;
                }
            } catch (IOException e) {
                verifiedBody = null;
            }
        } else {
            verifiedBody = null;
        }
        if (verifiedBody != null) {
            CpRegisterResponse cpRegisterResponse = this.verifier.gson.fromJson(verifiedBody, CpRegisterResponse.class);
            if (cpRegisterResponse != null && cpRegisterResponse.getServerPublicKey() != null) {
                // The key is saved only after the signature check passes, so a reply whose
                // signature does not match never replaces a stored server key.
                this.context.getSharedPreferences("cpServerPrefs", 0).edit().putString("cpServer", cpRegisterResponse.getServerPublicKey()).apply();
                // Success carries no value, since the result type is Void.
                this.callback.onSuccess(response.code(), null);
                return;
            }
        }
        reportFailureCode(this.callback, response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        try {
            // Errors while deleting the key are ignored, so the caller is still told of the
            // failure.
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
            instance.deleteEntry("cpClientPair");
        } catch (Exception exception) {
        }

        reportUnknownFailure(this.callback);
    }
}
