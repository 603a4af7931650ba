/*
 * Helps OkHttp interceptors record failed calls. With verbose on and a non-2xx response, it logs a
 * warning line with method, URL, status and body. It also saves both sides of the exchange to the
 * failed-calls store. In every other case, including a null response, it returns the pair it was
 * given untouched.
 */
package api.base;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import app.failedcalls.FailedApiCall;
import app.failedcalls.FailedCallStore;
import kotlin.Pair;
import okio.Buffer;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the interceptors: logs calls that did not succeed, when logging is on, and records each in the
 * failed-calls store that the developer tools list.
 */
public class FailedCallLogger {

    private static final String TAG = "FailedCall";

    /**
     * Returns the request and the response to hand on. When the failure is logged, its body is
     * read for the log, so the returned response carries a fresh copy of that body.
     */
    public Pair<Request, Response> logFailedCall(boolean verbose, Context context, Request request, Response response) {
        if (verbose && response != null && !response.isSuccessful()) {
            String body = "";
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    // If the read throws, body stays empty, so the log and the rebuilt response
                    // both get an empty body.
                    body = responseBody.string();
                } catch (IOException ignored) {
                }
                // The copy keeps the content type, and ResponseBody.create encodes the text by
                // that type's charset or UTF-8. Callers must pass on the returned response, since
                // the original body is used up.
                response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), body)).build();
            }
            Log.w(TAG, request.method() + " " + request.url() + " -> " + response.code() + " " + body);
            // The detail page shows the time from the request sent to the response received.
            FailedCallStore.INSTANCE.saveFailedCall(context, new FailedApiCall(request.method(), request.url().toString(),
                    response.sentRequestAtMillis(), request.headers().toMultimap(), requestBody(request),
                    response.receivedResponseAtMillis(), response.code(), response.headers().toMultimap(), body));
        }
        return new Pair<>(request, response);
    }

    private static String requestBody(Request request) {
        Buffer buffer = new Buffer();
        try {
            if (request.body() != null) {
                request.body().writeTo(buffer);
            }
        } catch (IOException ignored) {
        }
        // A null body, or one that throws while writing, gives whatever reached the buffer, which
        // may be an empty string.
        return buffer.readUtf8();
    }
}
