package app.locator;

import android.content.Intent;
import android.content.SharedPreferences;

import c.g.f;
import c.g.m0.d;
import c.g.n0.v_2;
import c.g.z_2;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;

import javax.inject.Inject;

public class FacebookHandler {

    @Inject public CoreConfiguration coreConfiguration;

    public f facebookCallbackManager;

    public FacebookHandler() {
        coreConfiguration = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCoreConfigurationProvider.get();
    }

    public void logOutOfFacebook() {
        // Does nothing when Facebook is disabled in the configuration.
        if (coreConfiguration.isFacebookEnabled()) {
            v_2 loginManager = v_2.a();
            c.g.a.e(null);
            z_2.c(null);
            SharedPreferences.Editor editor = loginManager.c_4.edit();
            // Clears the stored express-login flag so a later login does not resume silently.
            editor.putBoolean("express_login_allowed", false);
            editor.apply();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (coreConfiguration.isFacebookEnabled()) {
            // Created lazily, so the first result can arrive before any callback was registered on
            // it.
            if (facebookCallbackManager == null) {
                facebookCallbackManager = new d();
            }
            // Instance callbacks keyed by request code take priority over the static ones.
            d.a callback = ((d) facebookCallbackManager).a.get(requestCode);
            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                // No instance callback for this request, try the static ones
                Integer boxedRequestCode = requestCode;
                d.a staticCallback;
                // Static callback map is read under the class lock it is guarded by.
                synchronized (d.class) {
                    staticCallback = d.b.get(boxedRequestCode);
                }
                // A request code with no callback of either kind is dropped silently.
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }
        }
    }
}
