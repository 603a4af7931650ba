package app.locator;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;

import javax.inject.Inject;

public class FacebookHandler {

    @Inject public CoreConfiguration coreConfiguration;

    public CallbackManager facebookCallbackManager;

    public FacebookHandler() {
        coreConfiguration = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCoreConfigurationProvider.get();
    }

    public void logOutOfFacebook() {
        // Does nothing when Facebook is disabled in the configuration.
        if (coreConfiguration.isFacebookEnabled()) {
            // Also clears the stored express-login flag so a later login does not resume silently.
            LoginManager.getInstance().logOut();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (coreConfiguration.isFacebookEnabled()) {
            // Created lazily, so the first result can arrive before any callback was registered on
            // it.
            if (facebookCallbackManager == null) {
                facebookCallbackManager = CallbackManager.Factory.create();
            }
            // Instance callbacks keyed by request code take priority over the static ones; a
            // request code with no callback of either kind is dropped silently.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
