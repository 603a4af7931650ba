package com.norsarel.engage;

import android.content.pm.ProviderInfo;
import com.facebook.internal.FacebookInitProvider;

/**
 * The Application Robolectric creates for the tests (it takes "Test" + the manifest's Application class when there
 * is one). On a device the system creates the manifest's content providers before Application.onCreate; Robolectric
 * does not, so the Facebook SDK's init provider (it initialises the SDK with the manifest's application id) is
 * created here first, as on a device.
 */
public class TestTemplateApplication extends TemplateApplication {

    @Override
    public void onCreate() {
        ProviderInfo facebook = new ProviderInfo();
        facebook.authority = getPackageName() + ".FacebookInitProvider";
        new FacebookInitProvider().attachInfo(this, facebook);
        super.onCreate();
    }
}
