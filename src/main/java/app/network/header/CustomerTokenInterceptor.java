package app.network.header;

import com.radiusnetworks.flybuy.api.FlyBuyApi;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Network interceptor that adds the customer api token to every network call
 * when that token is not blank.
 */
public final class CustomerTokenInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkParameterIsNotNull(chain, "chain");
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    Response response;
    // A missing or blank customer token, as judged by isBlank, leaves the request without an
    // Authorization header.
    if (FlyBuyApi.INSTANCE.getCustomerApiToken() != null && !StringsKt.isBlank(FlyBuyApi.INSTANCE.getCustomerApiToken())) {
      Objects.requireNonNull(request);
      Request.Builder requestWithAppTokenBuilder = request.newBuilder();
      // With the token "abc" the header value becomes Token token="abc".
      requestWithAppTokenBuilder.header("Authorization", String.format(
          "Token token=\"%s\"", Arrays.copyOf(new Object[]{
              FlyBuyApi.INSTANCE.getCustomerApiToken()
          }, 1)
          ));
      Request requestWithAppToken = requestWithAppTokenBuilder.build();
      response = realChain.proceed(requestWithAppToken);
      Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(requestWithAppToken)");
    } else {
      // Proceed without the new Authorization header
      response = realChain.proceed(request);
      Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(originalRequest)");
    }
    return response;
  }
}
