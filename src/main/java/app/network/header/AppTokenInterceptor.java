package app.network.header;

import com.radiusnetworks.flybuy.api.FlyBuyApi;

import java.io.IOException;
import java.util.Objects;

import t.t.c.i;

import x.b0;
import x.f0.g.f;
import x.t_2;
import x.z_2;

/**
 * Network interceptor that adds a constant app token to every network call
 */
public final class AppTokenInterceptor implements t_2 {
  @Override
  public b0 a(t_2.a chain) throws IOException {
    i.f(chain, "chain");
    f realChain = (f) chain;
    z_2 request = realChain.f;
    Objects.requireNonNull(request);
    z_2.a requestWithAppTokenBuilder = new z_2.a(request);
    // Builder method b sets the header, so an existing App-Token value is replaced, not
    // duplicated.
    requestWithAppTokenBuilder.b("App-Token", FlyBuyApi.INSTANCE.getAppTokenKey());
    z_2 requestWithAppToken = requestWithAppTokenBuilder.a();
    // The header-carrying request is passed on, so every later interceptor and the server see the
    // App-Token header.
    b0 response = realChain.b(requestWithAppToken, realChain.b, realChain.c_4, realChain.d);
    i.b(response, "chain.proceed(requestWithAppToken)");
    return response;
  }
}
