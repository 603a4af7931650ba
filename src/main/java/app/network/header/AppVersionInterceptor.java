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
 * Network interceptor that adds the app version, when one is set, to every network call
 */
public final class AppVersionInterceptor implements t_2 {

  @Override public b0 a(t_2.a chain) throws IOException {

    i.f(chain, "chain");

    // When no app version is set, the request goes on unchanged with no App-Version header.
    String appVersion = FlyBuyApi.INSTANCE.getAppVersion();
    if (appVersion != null) {
      f realChain = (f) chain;
      z_2 request = realChain.f;
      Objects.requireNonNull(request);
      z_2.a requestWithAppVersionBuilder = new z_2.a(request);
      requestWithAppVersionBuilder.b("App-Version", appVersion);
      z_2 requestWithAppVersion = requestWithAppVersionBuilder.a();
      b0 response =
          realChain.b(requestWithAppVersion, realChain.b, realChain.c_4, realChain.d);
      // A null response from the modified request falls through and the original request is sent a
      // second time.
      if (response != null) return response;
    }

    f realChain = (f) chain;
    b0 response = realChain.a(realChain.f);
    i.b(response, "run {\n"
        + "            chain.\u2026hain.request())\n"
        + "        }");
    return response;
  }
}
