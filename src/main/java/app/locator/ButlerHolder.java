/*
 * Holds the customer, settings and order butlers taken from the shared component, a result
 * callback slot and a small string pair type. It also starts Braintree device-data collection for
 * a Kount merchant id, with the result going to the supplied listener.
 */
package app.locator;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import javax.inject.Inject;

public class ButlerHolder {

    /**
     * Not set by this class; callers assign it.
     */
    public ResultCallback callback;

    @Inject public ICustomerButler customerButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IOrderButler orderButler;

    public ButlerHolder() {
        // All three butlers are fetched from the shared component at construction, so the
        // component must be ready before this is created.
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        customerButler = comp.provideCustomerButlerProvider.get();
        settingsButler = comp.provideSettingsButlerProvider.get();
        orderButler = comp.provideOrderButlerProvider.get();
    }

    /**
     * Collects the device data for the Kount merchant id with the client token and hands it to the
     * listener; a token the SDK refuses leaves the device data unset.
     */
    public void setupDataCollector(AppCompatActivity activity, String kountMerchantId,
                                   BraintreeResponseListener<String> listener, String clientToken) {
        try {
            DataCollector.collectDeviceData(BraintreeFragment.newInstance(activity, clientToken), kountMerchantId, listener);
        } catch (InvalidArgumentException e) {
            // No device data without a valid token.
        }
    }

    /**
     * Declares no methods.
     */
    public interface ResultCallback {

    }

    /**
     * An inner, non-static class, so each pair needs an enclosing ButlerHolder instance to be
     * created.
     */
    public class TextPair {
        public String first;
        public String second;

        public TextPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
