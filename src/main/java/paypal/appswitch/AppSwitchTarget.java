package paypal.appswitch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braintreepayments.api.internal.AppHelper;
import com.braintreepayments.api.internal.SignatureVerification;
import com.braintreepayments.browserswitch.ChromeCustomTabs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import paypal.common.Protocol;
import paypal.common.Target;

/**
 * Base class for target implementations of app switch endpoints.
 */
public abstract class AppSwitchTarget<T extends AppSwitchTarget<T>> {

    /**
     * Set by the config parser; null until parseConfig has run.
     */
    public Protocol protocol;
    public Target target;
    /**
     * Ordered list that keeps duplicates; isAvailable and canHandle try the packages in this
     * order.
     */
    public List<String> packages = new ArrayList<>();
    /**
     * Empty means every locale is accepted. Otherwise the device locale must match exactly, for
     * example "en_US".
     */
    public Collection<String> locales = new HashSet<>();
    public String intentAction;

    /**
     * Checks whether one of the target packages handles the intent action, supports the
     * device locale and is signed with the expected certificate. Returns false when the
     * current app's package name contains upper case letters or underscores.
     * @param context the context used to query the installed apps
     * @return true if a matching app is installed and supports the device Locale
     */
    public boolean isAvailable(Context context) {
        // "com.example.app" passes this check, while "com.Example.app" or "com.my_app" returns
        // false before any package is queried.
        String appId = context.getApplicationContext().getPackageName();
        if (!appId.equals(appId.toLowerCase(Locale.ROOT).replace("_", ""))) {
            return false;
        }

        // An empty package list falls through the loop, so the method returns false.
        for (String pkg : getPackages()) {
            boolean handleIntent = AppHelper.isIntentAvailable(context, new Intent(intentAction).setPackage(pkg));
            // Locale.toString gives language_COUNTRY, for example "en_US", so an entry of "en"
            // alone does not match it.
            String currentLocale = Locale.getDefault().toString();
            boolean localeSupported = locales.isEmpty() || locales.contains(currentLocale);

            boolean packageIsSigned = SignatureVerification.isSignatureValid(
                    context,
                    pkg,
                    "O=Paypal",
                    "O=Paypal",
                    34172764
            );

            // All three checks must hold for the same package; passing them across different
            // packages does not count.
            if (handleIntent && localeSupported && packageIsSigned) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accessor to the list of apps that implement the endpoint, will vary depending on the
     * concrete subclass.
     * @return the list of apps that implement this endpoint.
     */
    public List<String> getPackages() {
        // Returns a copy, so changes the caller makes to it never reach packages.
        return new ArrayList<>(packages);
    }

    /**
     * Lets base-class code return the concrete subclass type without a cast.
     */
    public abstract T self();

    public static Intent buildIntent(Context context, String url,
                                     String preferred) {
        // FLAG_ACTIVITY_NEW_TASK is needed when the activity is started from a non-Activity
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A preferred value of "*" leaves the intent implicit, so any installed app that matches
        // may resolve it.
        if (!"*".equals(preferred)) {
            intent.setPackage(preferred);  // only explicitly target preferred apps
        }
        ChromeCustomTabs.addChromeCustomTabsExtras(context, intent);
        return intent;
    }

    public static boolean canResolve(Context context, String url, String preferred) {
        // resolveActivity returns null when no installed activity matches the intent.
        return buildIntent(context, url, preferred).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Checks whether one of the target packages can open the URL
     * @param context the context used to resolve the intent
     * @param url     the url in question
     * @return true if this AppSwitch is known to handle the URL
     */
    public boolean canHandle(Context context, String url) {
        // Returns true for the first package that resolves the URL; an empty package list returns
        // false.
        for (String pkg : getPackages()) {
            if (canResolve(context, url, pkg)) return true;
        }
        return false;
    }
}
