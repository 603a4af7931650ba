/*
 * Catches only SocketTimeoutException from the rest of the chain; other IOExceptions still
 * propagate to the caller.
 */
package app.network.header;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network interceptor that turns a timed-out call into a 408 response, so callers get an error
 * response instead of an exception
 */
public final class TimeoutInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    try {
      return chain.proceed(request);
    } catch (SocketTimeoutException e) {
      // The built response carries the original request and an empty body with no media type, so
      // callers can read the body and check the 408 code like any server reply.
      return new Response.Builder()
          .request(request)
          .protocol(Protocol.HTTP_1_1)
          .code(408)
          .message("Request Timeout")
          .body(ResponseBody.create(null, ""))
          .build();
    }
  }
}
