package app.network.header;

import com.radiusnetworks.flybuy.api.FlyBuyApi;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import t.t.c.i;
import t.x.h;

import x.b0;
import x.f0.g.f;
import x.t_2;
import x.z_2;

/**
 * Network interceptor that adds the customer api token to every network call
 * when that token is not blank.
 */
public final class CustomerTokenInterceptor implements t_2 {

  @Override
  public b0 a(t_2.a chain) throws IOException {
    i.f(chain, "chain");
    f realChain = (f) chain;
    z_2 request = realChain.f;
    b0 response;
    // A blank customer token, as judged by h.i, leaves the request without an Authorization
    // header.
    if (!h.i(FlyBuyApi.INSTANCE.getCustomerApiToken())) {
      Objects.requireNonNull(request);
      z_2.a requestWithAppTokenBuilder = new z_2.a(request);
      // With the token "abc" the header value becomes Token token="abc".
      requestWithAppTokenBuilder.b("Authorization", String.format(
          "Token token=\"%s\"", Arrays.copyOf(new Object[]{
              FlyBuyApi.INSTANCE.getCustomerApiToken()
          }, 1)
          ));
      z_2 requestWithAppToken = requestWithAppTokenBuilder.a();
      response = realChain.b(requestWithAppToken, realChain.b, realChain.c_4, realChain.d);
      i.b(response, "chain.proceed(requestWithAppToken)");
    } else {
      // Proceed without the new Authorization header
      response = realChain.a(request);
      i.b(response, "chain.proceed(originalRequest)");
    }
    return response;
  }
}
