package com.norsarel.engage;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import com.facebook.internal.FacebookInitProvider;

/**
 * The Application Robolectric creates for the tests (it takes "Test" + the manifest's Application class when there
 * is one). On a device the system creates the manifest's content providers before Application.onCreate; Robolectric
 * does not, so the Facebook SDK's init provider (it initialises the SDK with the manifest's application id) is
 * created here first, as on a device. Google Play services is not installed here, so binding its advertising-id
 * service (the Facebook SDK asks it) fails, as on such a device.
 */
public class TestTemplateApplication extends TemplateApplication {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ProviderInfo facebook = new ProviderInfo();
        facebook.authority = getPackageName() + ".FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, facebook);
        super.onCreate();
    }
}
