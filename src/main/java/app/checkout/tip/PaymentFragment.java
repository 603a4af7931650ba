/*
 * Payment step that adds a Braintree drop-in widget to the base payment fragment. When the payment
 * view is shown, a one-time token must be held by the payment butler; it is fetched with a
 * progress indicator when absent. Only then does setupPaymentWidget wire and show the widget. When
 * the widget reports a ready payment, the mode, tip and device data are attached and the method is
 * stored before navigating on. The submit button's right state follows whether the widget has a
 * selected option, both at setup and on every resume.
 */
package app.checkout.tip;

import android.os.Bundle;
import android.view.View;

import app.checkout.payment.PaymentOptionSelectionListener;
import app.checkout.payment.PaymentVisibilityListener;
import app.di.AppUtilsKt;
import app.locator.ButlerHolder;
import app.navigation.NavEvent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.payment.IBraintreeTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.ao.core.ui.custom.widget.payment.BraintreePaymentWidget;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class PaymentFragment extends app.checkout.payment.PaymentFragment {

    public static final int RESULT_CODE = 0;

    /**
     * Filled in inject and used in onPaymentReady to start device data collection.
     */
    @Inject
    public ButlerHolder braintreeHelper;

    @Inject
    public IBraintreeTasker braintreeTasker;

    /**
     * Bound in onViewCreated; onResume, setupPaymentWidget and the payment callbacks all
     * dereference it.
     */
    public BraintreePaymentWidget paymentWidget;

    /**
     * Provide dependency injections for this fragment.
     */
    @Override
    public void inject() {
        // Cast to the concrete component so its provider fields can be read; the two Braintree
        // dependencies come last as this class's own.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        this.app = AppUtilsKt.provideApp(component.engageModule);
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.colorsManager = component.provideColorsManagerProvider.get();
        this.configuration = component.provideCoreConfigurationProvider.get();
        this.engageLogger = component.provideEngageLoggerProvider.get();
        this.navigationMapper = AppUtilsKt.provideNavigationMapper(component.engageModule);
        this.stringsManager = component.provideStringsManagerProvider.get();

        this.appSessionButler = component.provideAppSessionButlerProvider.get();
        this.barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get();
        this.cartButler = component.provideCartButlerProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.customerButler = component.provideCustomerButlerProvider.get();
        this.fontButler = component.provideFontButlerProvider.get();
        this.imageLoader = component.provideImageLoaderProvider.get();
        this.loyaltyButler = component.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get();
        this.messagesButler = component.provideMessagesButlerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
        this.monetaryFormatter = component.provideMoneyFormatterProvider.get();
        this.orderButler = component.provideOrderButlerProvider.get();
        this.tableServiceButler = component.provideTableServiceButlerProvider.get();

        this.addCouponTasker = component.provideAddCouponToOrderTaskerProvider.get();
        this.contentFormatter = component.provideContentFormatterProvider.get();
        this.loadStoredValueTasker = component.provideLoadLoyaltyStoredValueTaskerProvider.get();
        this.orderFormatter = component.provideOrderFormatterProvider.get();
        this.paymentButler = component.providePaymentButlerProvider.get();

        this.braintreeHelper = component.provideBraintreeHelperProvider.get();
        this.braintreeTasker = component.provideBraintreeTaskerProvider.get();
    }

    @Override
    public void updatePaymentView() {
        // super runs first; the token check then decides whether setup must wait on a network
        // request.
        super.updatePaymentView();
        // A stored token is reused, so the widget is set up at once with no new request.
        if (paymentButler.getBraintreePaymentToken() == null) {
            // Progress stays visible until BraintreeTokenCallback hides it, on success or on
            // failure.
            showProgress(true);
            // The token result comes back to this fragment through BraintreeTokenCallback.
            braintreeTasker.getOneTimeToken(customerButler.getCustomerId(),
                    cartButler.getCartSiteId(), new BraintreeTokenCallback(this));
        } else {
            setupPaymentWidget();
        }
    }

    @Override
    public void onPaymentStarted() {
        // Unlike onPaymentReady, nothing is stored before navigating here.
        navigateToTargetFromInitiator(NavEvent.PAYMENT_CONTINUE_BUTTON_PRESSED);
        submitButton.setButtonRightState(0);
    }

    @Override
    public void onPaymentReady() {
        // The order's payment mode is taken from the widget before the payment object is read.
        orderButler.setOrderPaymentMode(this.paymentWidget.getPaymentMode());

        // The same payment object is changed below and then handed to the payment butler.
        final NoloPayment payment = this.paymentWidget.getPaymentMethod();

        // The tip is copied only when the amounts widget has one; otherwise the payment keeps
        // whatever tip it came with.
        if (amountsWidget.getTip() != null) {
            payment.setTipAmount(amountsWidget.getTipValue());
        }

        // Cast to CheckoutActivity; hosting this fragment in any other activity throws
        // ClassCastException.
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        String kountId = settingsButler.getBraintreeKountCustomId();

        // Device data is delivered through the payment's setDeviceData method reference, together
        // with the Kount id and the stored token.
        braintreeHelper.setupDataCollector(activity, kountId,
                payment::setDeviceData,
                paymentButler.getBraintreePaymentToken());

        paymentButler.setPaymentMethod(payment);

        navigateToTargetFromInitiator(NavEvent.PAYMENT_CONTINUE_BUTTON_PRESSED);
        submitButton.setButtonRightState(0);
    }

    @Override
    public void onPaymentReset() {
        // Stored value pays instead, so the drop-in method chosen before is dropped.
        paymentWidget.selectedPaymentMethod = null;
        // Redraws the pay-now view so it shows the cleared selection.
        paymentWidget.refreshPayNowView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The widget is bound and its allowed locations loaded before super.onViewCreated, so it
        // is non-null for the rest of view setup.
        this.paymentWidget = view.findViewById(R.id.frag_payment_drop_in_widget);
        paymentWidget.loadAllowedPaymentLocations();
        super.onViewCreated(view, savedInstanceState);
    }

    public final void setupPaymentWidget() {
        // Both listeners are created fresh on every setup call.
        this.paymentWidget.setPaymentWidgetListener(new PaymentOptionSelectionListener(this, paymentWidget));
        this.paymentWidget.setPaymentWidgetTransitionListener(new PaymentVisibilityListener(this));

        // In payment state 2 the widget is hidden, and the submit button is left as it is.
        if (paymentState == 2) {
            paymentWidget.setVisibility(View.GONE);
        } else {
            this.paymentWidget.setupPayNowOption();
            paymentWidget.setVisibility(View.VISIBLE);
            // Right state 0 when an option is already selected, 1 otherwise; onResume applies the
            // same rule.
            submitButton.setButtonRightState(paymentWidget.hasSelectedOption() ?
                    0 : 1);
        }
    }

    /**
     * Receives the one-time payment token; the widget is set up once the token is stored, and a
     * failure is shown to the user.
     */
    public static class BraintreeTokenCallback implements IBraintreeTasker.BraintreeCallback {
        public final PaymentFragment fragment;

        public BraintreeTokenCallback(PaymentFragment fragment) {
            this.fragment = fragment;
        }

        public void onTokenReceived(String token) {
            // The token is stored first, so a later updatePaymentView reuses it instead of
            // fetching again.
            fragment.paymentButler.setBraintreePaymentToken(token);
            fragment.showProgress(false);
            fragment.setupPaymentWidget();
        }

        public void onFailure() {
            // No setup runs on failure, so the widget stays unwired until updatePaymentView runs
            // again.
            fragment.showProgress(false);
            fragment.showNotification(new Notification.Builder(R.string.error_get_customer_payment_failed).build(), false, null, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the button matches the widget's current selection.
        submitButton.setButtonRightState(paymentWidget.hasSelectedOption() ?
                0 : 1);
    }
}
