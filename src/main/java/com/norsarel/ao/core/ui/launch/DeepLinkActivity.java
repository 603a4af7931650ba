/*
 * Receives incoming deep links and forwards each one to the handler that fits its source and the
 * app's launch state. onCreate fills the four injected fields from the Dagger component, then
 * either resolves the intent through Firebase Dynamic Links or, when Branch.IO is enabled and the
 * intent carries branch_data, asks the Branch coordinator to fetch the link. handleDeepLink routes
 * a resolved Uri: Branch hosts go to BranchIoActivity or back through the coordinator, and other
 * links go to the deep link coordinator or to LaunchActivity. Each path that starts another
 * activity also finishes this one.
 */
package com.norsarel.ao.core.ui.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.checkin.payment.DeepLinkHandler;
import app.checkin.payment.DeepLinkHandler2;
import app.di.AppUtilsKt;
import app.launch.DeepLinkFailureListener;
import app.launch.DeepLinkResultHandler;
import app.launch.DeepLinkUriCallback;
import app.launch.DynamicLinkSuccessListener;
import app.launch.LaunchActivityWithUri;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

/**
 * Activity for deep linking purposes.
 * <p>
 * Branch.IO links are routed to {@link BranchIoActivity} or fetched through the Branch.IO coordinator,
 * other deep links go to the deep link coordinator, or to {@link LaunchActivity} when the app is not launched yet.
 */
public class DeepLinkActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE;

    @Inject
    public IAppSessionButler appSessionButler;
    @Inject
    public DeepLinkHandler2 branchIoCoordinator;
    @Inject
    public CoreConfiguration coreConfiguration;
    @Inject
    public DeepLinkHandler deepLinkCoordinator;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are assigned by hand from the shared component before the intent is read, because
        // every branch below relies on coreConfiguration or the coordinators.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        branchIoCoordinator = AppUtilsKt.provideBranchIoCoordinator(injector.coordinatorModule);
        coreConfiguration = injector.provideCoreConfigurationProvider.get();
        deepLinkCoordinator = AppUtilsKt.provideDeepLinkCoordinator(injector.coordinatorModule);

        Intent intent = getIntent();
        // With no launching intent there is nothing to resolve, so the activity closes at once.
        if (intent == null) {
            finish();
        } else if (!coreConfiguration.isBranchIoEnabled() || intent.getSerializableExtra("branch_data") == null) {
            // Look up the dynamic links component and resolve the intent's link
            FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
            // Both listeners are registered with this activity as their scope, which ties them to
            // its lifecycle, and each is given the original intent.
            dynamicLinks.getDynamicLink(intent)
                    .addOnSuccessListener(this, new DynamicLinkSuccessListener(this, intent))
                    .addOnFailureListener(this, new DeepLinkFailureListener(this, intent));
        } else {
            // Reaching this branch means Branch.IO is enabled and branch_data is present, so the
            // intent is flagged to force a new Branch session before the coordinator fetches the
            // link.
            intent.putExtra("branch_force_new_session", true);
            if (coreConfiguration.isBranchIoEnabled() && intent.getSerializableExtra("branch_data") != null) {
                intent.putExtra("branch_force_new_session", true);
                branchIoCoordinator.fetchBranchLink(this, new DeepLinkUriCallback(this));
            }
        }
    }

    public final void handleDeepLink(Uri deepLinkUri) {
        if (deepLinkUri != null) {
            String host = deepLinkUri.getHost();
            // Branch.IO deep linking
            if (coreConfiguration.isBranchIoEnabled() && (host != null)) {
                // The host is compared against four Branch domains from string resources; for
                // example a link whose host equals the branch_default_link_domain value counts as
                // a Branch link, while a host matching none of the four falls through to the
                // generic routing below.
                boolean isBranchDomain = getString(R.string.branch_default_link_domain).equals(host)
                        || getString(R.string.branch_alternate_link_domain).equals(host)
                        || getString(R.string.branch_click_tracking_domain_1).equals(host)
                        || getString(R.string.branch_click_tracking_domain_2).equals(host);
                if (isBranchDomain) {
                    // When the app is running, the full URL goes to BranchIoActivity in the
                    // "branch" extra with a forced new session and no transition animation;
                    // otherwise the coordinator fetches the link and LaunchActivityWithUri takes
                    // the result.
                    if (appSessionButler.isAppLaunched()) {
                        String url = deepLinkUri.toString();
                        Intent intent = new Intent(this, BranchIoActivity.class);
                        intent.putExtra("branch", url);
                        intent.putExtra("branch_force_new_session", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else {
                        branchIoCoordinator.fetchBranchLink(this, new LaunchActivityWithUri(this));
                    }
                    // Returning here keeps a Branch link from also reaching the non-Branch
                    // routing.
                    return;
                }
            }
            // non Branch.IO deep linking
            if (appSessionButler.isAppLaunched()) {
                // This activity stays open on this path; DeepLinkResultHandler receives the
                // coordinator's outcome.
                deepLinkCoordinator.handleDeepLink(this, deepLinkUri, new DeepLinkResultHandler(this));
            } else {
                Intent intent = new Intent(this, LaunchActivity.class);
                // The Uri is passed to LaunchActivity as the intent's data.
                intent.setData(deepLinkUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        } else {
            // A null Uri has nothing to route, so the activity simply finishes.
            finish();
        }
    }

}
