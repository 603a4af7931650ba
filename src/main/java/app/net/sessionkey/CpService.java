package app.net.sessionkey;

import android.content.Context;
import android.util.Base64;

import api.connectedpayments.PaymentConfig;

import app.di.AppUtilsKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CpService {

    public PaymentConfig client;
    public Gson gson;

    public CpService(PaymentConfig paymentConfig) {
        this.client = paymentConfig;
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        this.gson = builder.create();
    }

    /**
     * Now in UTC plus five minutes. Each call returns a new Calendar.
     */
    public final Calendar getExpiryTime() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.add(Calendar.MINUTE, 5);
        return instance;
    }

    // Returns the body only when its X-Signature verifies against the stored server key.
    public static String verifiedBody(CpService service, Response response, Context context) {
        if (response.isSuccessful()) {
            try {
                // Reading the body consumes it, so callers must use the returned string.
                String body = ((ResponseBody) response.body()).string();
                if (service.isSignatureValid(response, body, context)) {
                    return body;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * True only when the X-Signature header is present, registration has stored a server key, and
     * the SHA256withRSA check passes. The key is Base64 X.509 and the signature is hex; a 2048-bit
     * key gives 256 bytes, or 512 hex characters. Any parse or crypto error is printed and yields
     * false.
     */
    public final boolean isSignatureValid(Response<ResponseBody> response, String message, Context context) {
        String signature = response.headers().get("X-Signature");
        boolean valid = false;
        if (signature != null) {
            String serverKey = context.getSharedPreferences("cpServerPrefs", 0).getString("cpServer", null);
            boolean verified = false;
            if (serverKey != null) {
                try {
                    byte[] keyBytes = Base64.decode(serverKey, 0);
                    X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
                    PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
                    Charset charset = Charset.forName("UTF8");
                    byte[] bytes = message.getBytes(charset);
                    byte[] signatureBytes = AppUtilsKt.hexStringToByteArray(signature);
                    Signature instance = Signature.getInstance("SHA256withRSA");
                    instance.initVerify(publicKey);
                    instance.update(bytes);
                    verified = instance.verify(signatureBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (verified) {
                valid = true;
            }
        }
        return valid;
    }
}
