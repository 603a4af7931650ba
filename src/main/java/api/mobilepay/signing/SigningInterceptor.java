/*
 * Signs each outgoing mobile-pay request with an HMAC-SHA256 Authorization header. intercept
 * stamps an X-Date in GMT. For non-GET requests it rebuilds the body so the exact bytes sent can
 * be hashed into Content-MD5. It then builds the canonical text with buildStringToSign and signs
 * it with computeSignature. Finally it sends the request and passes the response through the
 * inherited failed-call logger. The date, MD5 and content type written to the headers are the same
 * values placed in the signed text, so the receiver can rebuild it.
 */
package api.mobilepay.signing;

import android.content.Context;
import android.util.Base64;

import api.base.FailedCallLogger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class SigningInterceptor extends FailedCallLogger implements Interceptor {
    public final boolean verbose;
    public final Context context;
    public final String secretKey;
    public final String accessKey;

    public SigningInterceptor(String accessKey, String secretKey, boolean verbose, Context context) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.verbose = verbose;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Calendar instance = Calendar.getInstance();
        // A local formatter is created on each call, which avoids sharing a SimpleDateFormat (not
        // thread-safe) between concurrent requests.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The z pattern can print the zone as GMT+00:00, and the replace makes the date end in
        // plain GMT.
        String date = simpleDateFormat.format(instance.getTime()).replace("GMT+00:00", "GMT");

        Request.Builder builder = request.newBuilder();
        builder.header("X-Date", date);
        if (request.method().toUpperCase().equals("GET")) {
            String contentType = MediaType.get("application/json; charset=utf-8").toString();
            String stringToSign = buildStringToSign(request.method(), request.url(), date, null, contentType);
            try {
                // Android's default Base64 output ends with a newline, which cannot appear in a
                // header value, so it is stripped.
                builder.header("Authorization", computeSignature(stringToSign).replace("\n", ""));
            } catch (SignatureException ignored) {
            }
        } else {
            // The body is read fully into a string and a new body is built from it. This way the
            // same bytes are both hashed and sent, even if the original body could only be written
            // once.
            String payload;
            try {
                RequestBody body = request.body();
                Buffer buffer = new Buffer();
                if (body != null) {
                    body.writeTo(buffer);
                    payload = buffer.readUtf8();
                } else {
                    payload = null;
                }
            } catch (IOException ignored) {
                payload = null;
            }
            // A missing or unreadable body is both sent and hashed as an empty JSON object.
            if (payload == null) {
                payload = new JSONObject().toString();
            }
            MediaType mediaType = request.body() != null ? request.body().contentType() : null;
            // When the body has no content type, the payload is replaced with {} and sent as JSON.
            // The MD5 and the sent body are then built from the same text.
            if (mediaType == null) {
                mediaType = MediaType.get("application/json; charset=utf-8");
                payload = "{}";
            }
            RequestBody create = RequestBody.create(mediaType, payload);

            builder.method(request.method(), create);
            String contentType = mediaType.toString();
            builder.header("Content-Type", contentType);
            String contentMd5 = null;
            try {
                // The digest is MD5 over the UTF-8 payload, Base64-encoded without line breaks.
                // Its 16 bytes always encode to 24 characters.
                contentMd5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(payload.getBytes(StandardCharsets.UTF_8)), 2);
            } catch (Exception exception) {
            }
            if (contentMd5 != null) {
                builder.header("Content-MD5", contentMd5);
            }

            String stringToSign = buildStringToSign(request.method(), request.url(), date, contentMd5, contentType);
            try {
                builder.header("Authorization", computeSignature(stringToSign).replace("\n", ""));
            } catch (SignatureException exception) {
            }
        }

        Request build = builder.build();
        Response response = chain.proceed(build);

        // logFailedCall returns a pair, and its second element is the response handed back up the
        // chain.
        return this.logFailedCall(this.verbose, this.context, build, response).getSecond();
    }

    /**
     * The result has the form NCRMP accessKey:signature, where the signature is the Base64
     * HMAC-SHA256 of the payload keyed with the Base64-decoded secret. The inner
     * SignatureException is caught again by the outer catch, so every failure surfaces with the
     * prefix Failed to generate HMAC.
     */
    public final String computeSignature(String payload) throws SignatureException {
        StringBuilder sb = new StringBuilder("NCRMP ");
        sb.append(this.accessKey);
        sb.append(":");
        String base64;
        try {
            byte[] decode = Base64.decode(this.secretKey, 0);
            byte[] doFinal;
            try {
                Mac instance = Mac.getInstance("HmacSHA256");
                instance.init(new SecretKeySpec(decode, instance.getAlgorithm()));
                doFinal = instance.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new SignatureException("failed to generate HMAC");
            }
            base64 = Base64.encodeToString(doFinal, 0);
        } catch (Exception e) {
            throw new SignatureException(new StringBuilder("Failed to generate HMAC : ").append(e.getMessage()).toString());
        }

        return sb.append(base64).toString();
    }

    // Lines of method, host, path and date; non-GET requests add the body MD5 and content type.
    public final String buildStringToSign(String requestMethod, HttpUrl httpUrl, String date, String contentMd5, String contentType) {
        // Each line ends in CRLF, the last one included. The host is lower-cased and the encoded
        // path carries no query string, so query parameters are not part of the signed text. For a
        // GET, the text is just the method, host, path and date lines.
        StringBuilder sb = new StringBuilder();
        sb.append(requestMethod.toUpperCase());
        sb.append("\r\n");
        sb.append(httpUrl.host().toLowerCase());
        sb.append("\r\n");
        sb.append(httpUrl.encodedPath());
        sb.append("\r\n");
        sb.append(date);
        sb.append("\r\n");
        if (!requestMethod.toUpperCase().equals("GET")) {
            // A null MD5 is appended as the text null.
            sb.append(contentMd5);
            sb.append("\r\n");
            sb.append(contentType);
            sb.append("\r\n");
        }
        return sb.toString();
    }


}
