/*
 * Test Application whose onCreate prepares the environment before TemplateApplication.onCreate
 * runs: it makes the ad-id service unbindable, then builds and attaches each provider the manifest
 * declares, by reflection.
 */
package com.norsarel.engage;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The Application Robolectric creates for the tests (it takes "Test" + the manifest's Application class when there
 * is one). On a device the system creates the manifest's content providers before Application.onCreate; Robolectric
 * does not, so they are created here first, as on a device (the Facebook SDK's init provider initialises the SDK
 * with the manifest's application id, Firebase's starts the default FirebaseApp). Google Play services is not installed here, so binding its advertising-id
 * service (the Facebook SDK asks it) fails, as on such a device.
 */
public class TestTemplateApplication extends TemplateApplication {

    @Override
    public void onCreate() {
        // Set before any provider or the app can try the bind; it makes bindService for this
        // action return false.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            // attachInfo calls the provider's onCreate with this Application as its context.
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            // A provider class that cannot be loaded or built through its no-argument constructor
            // stops the test here.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
