/*
 * Runs the connected-payments handshake and card validation through PaymentConfig's api.
 * registerMobileApplication has to succeed first, because it stores the server public key.
 * isSignatureValid needs that key, and without it every reply checked that way is treated as
 * failed. initializeMobileSession and initializeSessionKey follow, then validateEncryptedAccount,
 * which needs a CpSessionKey. Each request carries an expiry five minutes ahead in UTC and is
 * signed over its Gson JSON. Its reply goes to a dedicated callback that authenticates the body
 * before reporting to the caller's EngageCallback.
 */
package app.net.sessionkey;

import android.content.Context;
import android.util.Base64;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import api.base.EngageCallback;
import api.connectedpayments.PaymentConfig;

import app.di.AppUtilsKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsarel.engage.api.connectedPayments.model.CpInitializeMobileSessionRequest;
import com.norsarel.engage.api.connectedPayments.model.CpInitializeSessionKeyRequest;
import com.norsarel.engage.api.connectedPayments.model.CpRegisterRequest;
import com.norsarel.engage.api.connectedPayments.model.CpSessionKey;
import com.norsarel.engage.api.connectedPayments.model.CpValidateAccountRequest;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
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
        // With HTML escaping off, characters such as <, > and = stay literal in the JSON that gets
        // signed, as in the session-key XML.
        builder.disableHtmlEscaping();
        this.gson = builder.create();
    }

    /**
     * Returns a new UTC calendar five minutes ahead of now; for example, a call at 12:00 UTC gives
     * 12:05 UTC.
     */
    public final Calendar getExpiryTime() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.add(Calendar.MINUTE, 5);
        return instance;
    }

    // Returns the body only when its X-Signature verifies against the stored server key.
    public static String verifiedBody(CpService service, Response response, Context context) {
        // Returns null for an unsuccessful status, an unreadable body, or a failed signature
        // check.
        if (response.isSuccessful()) {
            try {
                // string() consumes the body, so callers must use the returned text instead of
                // reading the response again.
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
     * Returns false when the X-Signature header is missing, when no server key has been stored
     * yet, or when anything throws. The header text becomes bytes through hexStringToByteArray.
     * The stored key is read as a Base64 X.509 RSA key, and the body's UTF-8 bytes are checked
     * with SHA256withRSA.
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

    /**
     * Registers this app instance: a new RSA pair is made under cpClientPair in the Android key
     * store, its public key is sent as PEM, and the request is signed with the signing key. The
     * reply's server key is stored by RegisterApiCallback.
     */
    public void registerMobileApplication(Context context, EngageCallback callback) {
        // The caller's callback is passed twice: once as the base ApiCallback target and once as
        // the receiver of results.
        RegisterApiCallback apiCallback = new RegisterApiCallback(this, callback, context, callback);
        String publicKey;
        try {
            // Generating under an existing alias replaces the cpClientPair entry in the Android
            // key store.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder("cpClientPair", KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build());
            // The public key is X.509 SubjectPublicKeyInfo in one unwrapped Base64 line between
            // PEM markers.
            publicKey = "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP)
                    + "\n-----END PUBLIC KEY-----";
        } catch (Exception e) {
            // Goes through RegisterApiCallback.onFailure, which deletes cpClientPair and reports
            // an unknown failure.
            apiCallback.onFailure(null, e);
            return;
        }
        // getInstanceId returns the same stored id that PaymentConfig put in the X-InstanceId
        // header.
        CpRegisterRequest request = new CpRegisterRequest(client.getInstanceId(context), client.locationNumber, publicKey, getExpiryTime());
        // This request is signed with the configured signing key over the Gson JSON of the
        // request.
        client.api.registerMobileApplication(client.apiKey, AppUtilsKt.signMessage(client.signingKey, gson.toJson(request)), request)
                .enqueue(apiCallback);
    }

    /** Asks whether the registered instance still has a valid mobile session; signed with the client key. */
    public void initializeMobileSession(Context context, EngageCallback callback) {
        // The request carries company and location numbers but no instance id, and the callback
        // turns the reply into a Boolean.
        CpInitializeMobileSessionRequest request = new CpInitializeMobileSessionRequest(client.companyNumber, client.locationNumber, getExpiryTime());
        client.api.initializeMobileSession(AppUtilsKt.signWithKeystore(gson.toJson(request)), request)
                .enqueue(new MobileSessionApiCallback(this, callback, context, callback));
    }

    /**
     * Starts the ECDH exchange: a new secp521r1 pair whose public point goes out as RFC 4050 XML;
     * SessionKeyCallback derives the session key from the server's point and this pair.
     */
    public void initializeSessionKey(Context context, EngageCallback callback) {
        KeyPair keyPair;
        try {
            // This is a software EC pair kept outside the key store. Its private key exists only
            // in keyPair, which is handed to SessionKeyCallback.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp521r1"));
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            // The failure is reported through a SessionKeyCallback that has no key pair.
            new SessionKeyCallback(this, callback, context, null, callback).onFailure(null, e);
            return;
        }
        // The affine X and Y coordinates go into the Value attributes as decimal BigInteger
        // strings.
        ECPoint point = ((ECPublicKey) keyPair.getPublic()).getW();
        String publicKey = "<ECDHKeyValue xmlns=\"http://www.w3.org/2001/04/xmldsig-more#\"><DomainParameters>"
                + "<NamedCurve URN=\"urn:oid:1.3.132.0.35\"/></DomainParameters><PublicKey><X Value=\"" + point.getAffineX()
                + "\"/><Y Value=\"" + point.getAffineY() + "\"/></PublicKey></ECDHKeyValue>";
        CpInitializeSessionKeyRequest request = new CpInitializeSessionKeyRequest(publicKey, getExpiryTime());
        client.api.initializeSessionKey(AppUtilsKt.signWithKeystore(gson.toJson(request)), request)
                .enqueue(new SessionKeyCallback(this, callback, context, keyPair, callback));
    }

    /**
     * Sends the card encrypted under the session key and reports the validated account with its
     * token. Without a session key nothing can be encrypted, so that is reported as a failure.
     */
    public void validateEncryptedAccount(Context context, String cardNumber, String securityCode, Calendar expirationDate,
            String postalCode, String fullName, CpSessionKey sessionKey, EngageCallback callback) {
        ValidateAccountCallback apiCallback = new ValidateAccountCallback(this, callback, context, callback);
        if (sessionKey == null) {
            // Nothing is sent, and the failure is reported with a null throwable.
            apiCallback.onFailure(null, null);
            return;
        }
        CpValidateAccountRequest request = new CpValidateAccountRequest(cardNumber, securityCode, expirationDate, postalCode, fullName, sessionKey, getExpiryTime());
        client.api.validateEncryptedAccount(AppUtilsKt.signWithKeystore(gson.toJson(request)), request).enqueue(apiCallback);
    }
}
