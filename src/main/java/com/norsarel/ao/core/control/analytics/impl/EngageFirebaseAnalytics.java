/*
 * Sends purchase events and generic events to Firebase Analytics. The constructor fills the
 * @Inject fields by hand from the Dagger component and gets the FirebaseAnalytics instance for the
 * application, so an EngageDaggerManager injector must exist first. Event names are normalised by
 * turning spaces into underscores and lowercasing. Only the bundle-based trackEvent tags events
 * with the current customer's id; the category-based overloads send fixed label, action and value
 * keys instead.
 */
package com.norsarel.ao.core.control.analytics.impl;

import android.os.Bundle;

import app.di.AppUtilsKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.unionjoints.engage.R;


import javax.inject.Inject;

public class EngageFirebaseAnalytics {

    // variables
    public final FirebaseAnalytics firebaseAnalytics;

    // injected
    @Inject public EngageApplication app;
    @Inject public CoreConfiguration configuration;
    @Inject public ICustomerButler customerButler;
    @Inject public ISettingsButler settingsButler;

    // region Constructor

    public EngageFirebaseAnalytics() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        configuration = injector.provideCoreConfigurationProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();

        firebaseAnalytics = FirebaseAnalytics.getInstance(app);
        // Pass the 100 ms duration to whichever measurement backend is active
        firebaseAnalytics.setMinimumSessionDuration(100L);
    }

    // endregion

    // region Analytics Methods

    public void trackEcommercePurchase(NoloOrder order, NoloFinancialSummary financialSummary, boolean isRefund) {
        // Nothing is logged unless both the order and the summary are present.
        if (order == null || financialSummary == null) { return; }

        // Subtotal and tax are converted to double, and a refund negates both, e.g. a subtotal of
        // 12.50 and tax of 1.00 become -12.5 and -1.0.
        double totalInVendCurrency = financialSummary.getSubtotal().doubleValue();
        double taxInVendCurrency = financialSummary.getTax().doubleValue();
        if (isRefund) {
            totalInVendCurrency *= -1;
            taxInVendCurrency *= -1;
        }

        int orderId = order.getOrderId();

        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, totalInVendCurrency);
        params.putDouble(FirebaseAnalytics.Param.TAX, taxInVendCurrency);
        params.putInt(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
        // Coupon and shipping are sent as empty strings; the currency is read from the settings
        // butler at call time.
        params.putString(FirebaseAnalytics.Param.COUPON, "");
        params.putString(FirebaseAnalytics.Param.CURRENCY, settingsButler.getCurrency());
        params.putString(FirebaseAnalytics.Param.SHIPPING, "");
        firebaseAnalytics.logEvent("ecommerce_purchase", params);
    }

    /**
     * A non-null params bundle is changed in place, so the caller's bundle also gains the customer
     * id entry.
     */
    public void trackEvent(String eventName, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        // With no current customer, no id is added; the parameter key comes from a string
        // resource, not a literal.
        Customer customer = customerButler.getCustomer();
        if (customer != null) {
            String customerId = customer.getCustomerId();
            String paramCustomerId = app.getString(R.string.analytics_parameter_label_customer_id);
            params.putString(paramCustomerId, customerId);
        }

        // Only literal spaces become underscores, and lowercasing uses the default locale, e.g.
        // "Add To Cart" becomes "add_to_cart"; a null eventName throws NullPointerException.
        String idealEventName = eventName.replaceAll(" ", "_").toLowerCase();
        firebaseAnalytics.logEvent(idealEventName, params);
    }

    public void trackEvent(String category, String action, String label) {
        // Delegates with a value of 0.
        trackEvent(category, action, label, 0);
    }

    public void trackEvent(String category, String action, String label, long value) {
        // Any null or empty category, action or label drops the event silently; unlike the bundle
        // overload, no customer id is attached.
        if (category == null || category.isEmpty() ||
                action == null || action.isEmpty() || label == null || label.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        bundle.putString("action", action);
        bundle.putLong("value", value);

        // The category becomes the event name, e.g. category "Menu Tap" with action "open" and
        // label "pizza" logs "menu_tap" carrying those two strings and value 0.
        String firebaseEventName = category.replaceAll(" ", "_").toLowerCase();
        firebaseAnalytics.logEvent(firebaseEventName, bundle);
    }

    // endregion
}
