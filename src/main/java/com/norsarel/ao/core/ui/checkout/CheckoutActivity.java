/*
 * Hosts the checkout flow as a sequence of fragments in one container and handles the result of
 * the Braintree drop-in payment screen. inject() fills the inherited and own dependencies straight
 * from the Dagger component, keeping fragment Providers so each fragment is taken only when it is
 * navigated to. navigateToFragment picks a fragment by the tag in its bundle, and the wasCttShown
 * flag carries state between calls, so the step after CTTFragment is handled differently.
 * onActivityResult writes the chosen payment method, or clears it, on the payment widget reached
 * through the helper's callback.
 */
package com.norsarel.ao.core.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;

import com.braintreepayments.api.models.CardNonce;

import app.di.AppUtilsKt;
import app.locator.ButlerHolder;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.checkout.tip.DeliveryQuoteSelectionFragment;
import app.checkout.tip.PaymentFragment;
import app.checkout.tip.OrderCheckoutFragment;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.ui.payment.BraintreeRefreshRunnable;
import app.ui.payment.BraintreeWidgetBinding;
import app.ui.payment.CreditCardDisabledRunnable;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.widget.payment.BraintreePaymentWidget;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class CheckoutActivity extends BaseActivity {

    @Inject public ButlerHolder braintreeHelper;
    @Inject public Provider<DeliveryQuoteSelectionFragment> deliveryQuoteSelectionFragmentProvider;
    @Inject public Provider<OrderCheckoutFragment> cttFragmentProvider;
    @Inject public Provider<PaymentFragment> dropInPaymentFragmentProvider;
    @Inject public Provider<PaymentFragment2> paymentFragmentProvider;
    @Inject public Provider<OrderReviewFragment> orderReviewFragmentProvider;
    @Inject public Provider<TipFragment> tipFragmentProvider;
    public boolean wasCttShown;
    public boolean isTableService;

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        // The route starts the activity on the CTTFragment tag.
        return new ActivityRouter(20, "CTTFragment");
    }

    @Override
    public void inject() {
        // Every inherited field the base activity relies on is assigned here along with this
        // class's own fields; a field left out of this list would stay null.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        appReviewTasker = injector.provideAppReviewTaskerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        beaconHelper = injector.provideBeaconHelperProvider.get();
        bus = injector.provideBusProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        contentButler = injector.provideContentButlerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        errorNotificationManagerProvider = injector.provideErrorNotificationManagerProvider;
        getAvailableFilesTasker = AppUtilsKt.provideGetAvailableFilesTasker(injector.taskerModule);
        getCustomerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get();
        loadSettingsTasker = injector.provideLoadSettingsTaskerProvider.get();
        loadStringsTasker = injector.provideLoadStringsTaskerProvider.get();
        logoutTasker = injector.provideLogoutTaskerProvider.get();
        navigationDrawerFragmentProvider = injector.provideNavigationDrawerFragmentProvider;
        primingButler = injector.providePrimingButlerProvider.get();
        sessionControlButler = injector.provideSessionControlsButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        braintreeHelper = injector.provideBraintreeHelperProvider.get();
        deliveryQuoteSelectionFragmentProvider = injector.provideDeliveryQuoteSelectionFragmentProvider;
        cttFragmentProvider = injector.provideCttFragmentProvider;
        dropInPaymentFragmentProvider = injector.provideDropInPaymentFragmentProvider;
        paymentFragmentProvider = injector.providePaymentFragmentProvider;
        orderReviewFragmentProvider = injector.providesOrderReviewFragmentProvider;
        tipFragmentProvider = injector.provideTipFragmentProvider;
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_default_without_overdraw;
    }

    @Override
    public int getFragmentContainer() {
        return R.id.act_default_container;
    }

    @Override
    public void navigateToFragment(Bundle bundle) {
        // The target tag comes from the "fragment_target" extra. An unrecognised tag leaves
        // builder null, so nothing happens.
        String tag = bundle.getString("fragment_target", null);
        NavItem.Builder builder;
        switch (tag) {
            case "DeliveryQuoteSelectionFragment":
                builder = new NavItem.Builder(
                        R.id.act_default_container,
                        "DeliveryQuoteSelectionFragment",
                        deliveryQuoteSelectionFragmentProvider.get()
                );
                break;
            case "CTTFragment":
                builder = new NavItem.Builder(
                        R.id.act_default_container,
                        "CTTFragment",
                        cttFragmentProvider.get()
                );
                // Records that CTTFragment was just shown so the next payment, tip or review step
                // can react to it.
                wasCttShown = true;
                break;
            case "PaymentPageFragment":
                Fragment paymentFrag;
                // Braintree-enabled settings choose the drop-in payment fragment; otherwise the
                // other payment fragment is used.
                if (settingsButler.isBraintreeEnabled()) {
                    paymentFrag = dropInPaymentFragmentProvider.get();
                } else {
                    paymentFrag = paymentFragmentProvider.get();
                }
                builder = new NavItem.Builder(
                        R.id.act_default_container,
                        "PaymentPageFragment",
                        paymentFrag
                );
                // enabled is false only for the step right after CTTFragment, and the flag is then
                // cleared. For example, CTT then Payment gives enabled false, and a later Tip
                // gives enabled true.
                builder.enabled = !wasCttShown;
                wasCttShown = false;
                break;
            case "TipFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "TipFragment",
                        tipFragmentProvider.get());
                builder.enabled = !wasCttShown;
                wasCttShown = false;
                break;
            case "OrderReviewFragment":
                builder = new NavItem.Builder(R.id.act_default_container,
                        "OrderReviewFragment", orderReviewFragmentProvider.get());
                builder.enabled = !wasCttShown;
                wasCttShown = false;
                break;
            default:
                builder = null;
        }
        if(builder != null) {
            // The whole incoming bundle, including the target tag, becomes the fragment's
            // arguments.
            builder.arguments = bundle;
            navigationManager.navigateToFragmentInternal(builder.build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "table_service" extra defaults to false when absent.
        this.isTableService = getIntent().getBooleanExtra("table_service",false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared for every result, not only the drop-in request code below.
        isInDropInUI = false;

        // result of the Braintree drop-in UI
        if (requestCode == 666) {
            ButlerHolder helper = braintreeHelper;
            ButlerHolder.ResultCallback callback = helper.callback;
            // With no callback registered on the helper, the drop-in result is ignored.
            if (callback != null) {

                if (resultCode == Activity.RESULT_OK) {
                    // The selected method comes from the DropInResult parcelable in the result
                    // intent; a null nonce leaves the widget unchanged.
                    PaymentMethodNonce paymentMethodNonce = ((DropInResult) data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT")).getPaymentMethodNonce();
                    if (paymentMethodNonce != null) {
                        // On sites restricted to Braintree card payments, a card nonce is
                        // rejected. The widget selection is reset and the disabled notice is
                        // posted after 100 ms.
                        if (helper.settingsButler.isSiteRestrictedToBraintreeCard(helper.orderButler.getCurrentSiteId()) && paymentMethodNonce instanceof CardNonce) {
                            // The callback is cast to BraintreeWidgetBinding to reach the widget
                            // and activity; selectedOption -1 together with a null method clears
                            // the selection before the view is refreshed.
                            BraintreeWidgetBinding binding = (BraintreeWidgetBinding) helper.callback;
                            BraintreePaymentWidget widget = binding.widget;
                            widget.selectedPaymentMethod = null;
                            widget.selectedOption = -1;
                            widget.refreshPayNowView();
                            Handler handler = new Handler();
                            handler.postDelayed(new CreditCardDisabledRunnable(binding.activity), 100L);
                        } else {
                            // The nonce string and its type label are stored as the widget's
                            // selection, Pay Now is checked, and a refresh runs after 100 ms.
                            ButlerHolder.TextPair textPair = helper.new TextPair(paymentMethodNonce.getNonce(), paymentMethodNonce.getTypeLabel());
                            BraintreeWidgetBinding binding = (BraintreeWidgetBinding) helper.callback;
                            BraintreePaymentWidget widget = binding.widget;
                            widget.selectedPaymentMethod = textPair;
                            widget.setPayNowChecked(true);
                            new Handler().postDelayed(new BraintreeRefreshRunnable(binding), 100L);
                        }
                    }
                } else {
                    // Any result other than RESULT_OK, such as a cancelled drop-in, clears the
                    // selection in the same way as a rejected card but posts no notice.
                    BraintreePaymentWidget widget = ((BraintreeWidgetBinding) callback).widget;
                    widget.selectedPaymentMethod = null;
                    widget.selectedOption = -1;
                    widget.refreshPayNowView();
                }
            }
        }
    }
}
