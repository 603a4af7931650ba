package api.base;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import kotlin.Pair;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the interceptors: logs calls that did not succeed, when logging is on.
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
                    body = responseBody.string();
                } catch (IOException ignored) {
                }
                response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), body)).build();
            }
            Log.w(TAG, request.method() + " " + request.url() + " -> " + response.code() + " " + body);
        }
        return new Pair<>(request, response);
    }
}
