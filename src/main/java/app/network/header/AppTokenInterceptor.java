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
 * Network interceptor that adds a constant app token to every network call
 */
public final class AppTokenInterceptor implements Interceptor {
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkParameterIsNotNull(chain, "chain");
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    Objects.requireNonNull(request);
    Request.Builder requestWithAppTokenBuilder = request.newBuilder();
    // header() sets the header, so an existing App-Token value is replaced, not
    // duplicated.
    requestWithAppTokenBuilder.header("App-Token", FlyBuyApi.INSTANCE.getAppTokenKey());
    Request requestWithAppToken = requestWithAppTokenBuilder.build();
    // The header-carrying request is passed on, so every later interceptor and the server see the
    // App-Token header.
    Response response = realChain.proceed(requestWithAppToken);
    Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(requestWithAppToken)");
    return response;
  }
}
