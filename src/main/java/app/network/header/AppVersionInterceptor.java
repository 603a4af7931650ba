/*
 * Reads FlyBuyApi's app version on every call, so a version set later takes effect on the next
 * request. With a version, the request is rebuilt with an App-Version header and passed down the
 * chain. When getAppVersion returns null, the original request goes on unchanged and the server
 * sees no App-Version header.
 */
package app.network.header;

import com.radiusnetworks.flybuy.api.FlyBuyApi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Network interceptor that adds the app version, when one is set, to every network call
 */
public final class AppVersionInterceptor implements Interceptor {

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {

    Intrinsics.checkParameterIsNotNull(chain, "chain");

    String appVersion = FlyBuyApi.INSTANCE.getAppVersion();
    if (appVersion != null) {
      RealInterceptorChain realChain = (RealInterceptorChain) chain;
      Request request = realChain.request();
      Objects.requireNonNull(request);
      Request.Builder requestWithAppVersionBuilder = request.newBuilder();
      // header() replaces any App-Version value already on the request rather than adding a second
      // one.
      requestWithAppVersionBuilder.header("App-Version", appVersion);
      Request requestWithAppVersion = requestWithAppVersionBuilder.build();
      Response response =
          realChain.proceed(requestWithAppVersion);
      if (response != null) return response;
    }

    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Response response = realChain.proceed(realChain.request());
    Intrinsics.checkExpressionValueIsNotNull(response, "run {\n"
        + "            chain.\u2026hain.request())\n"
        + "        }");
    return response;
  }
}
