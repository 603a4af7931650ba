/*
 * Checkout screen fragment that asks the injected checkout flow to start checkout each time it
 * resumes, and reacts through an anonymous callback. On success it checks the cart first. With no
 * valid cart it navigates to the no-cart target; otherwise it clears the payment method, sets the
 * order payment mode to 0 and navigates on ORDER_CREATED. On failure it goes back and calls
 * restartCheckout. An already placed order shows a notification whose dismissal runs the shared
 * CartAlreadyPlacedListener. inject fills every dependency by hand from the Dagger component's
 * providers.
 */
package app.checkout.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.checkout.contract.CheckoutFlow;
import app.checkout.payment.BaseCheckoutPaymentFragment;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A fragment that starts checkout of the current cart and navigates on its result.
 */
public class OrderCheckoutFragment extends BaseCheckoutPaymentFragment {
    public static final int RESULT_CODE = 0;

    /**
     * Filled in inject and dereferenced in onResume, so inject must have run before the fragment
     * resumes.
     */
    @Inject
    public CheckoutFlow orderCoordinator;
    @Inject
    public IPaymentButler paymentButler;

    /**
     * One instance, made in the constructor, is attached to every already-placed notification this
     * fragment shows.
     */
    public Notification.OnActionListener notificationListener;

    public OrderCheckoutFragment() {
        this.notificationListener = new CartAlreadyPlacedListener(this);
    }

    //----------------------------------------------------------------------------------------------
    // Overridden methods
    //----------------------------------------------------------------------------------------------

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_order_ctt);
    }

    @Override
    public NavEvent getDestinationOnLogin() {
        return NavEvent.CHECKOUT_BUTTON_PRESSED;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Checkout_Title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.frag_ctt, container, false);
    }

    @Override
    public void inject() {
        // The global injector is cast to the concrete Dagger component so its provider fields can
        // be read directly; any other injector type throws ClassCastException here.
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

        // The two dependencies this class adds come last, after the shared set.
        this.orderCoordinator = component.provideOrderCoordinatorProvider.get();
        this.paymentButler = component.providePaymentButlerProvider.get();
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public BaseFragment.RequiredInfo getRequiredInfo() {
        return BaseFragment.RequiredInfo.CUSTOMER;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checkout starts again on every resume, not once per creation, so coming back to this
        // screen runs a new startCheckout.
        orderCoordinator.startCheckout(new CheckoutFlow.CheckoutCallback() {
            @Override
            public void onSuccess() {
                // The callback may arrive after the fragment has left its activity; a null
                // activity skips all navigation.
                if (getActivity() != null) {
                    // The no-cart navigation returns, so ORDER_CREATED is not navigated to after
                    // it.
                    if (!cartButler.hasValidCart(true)) {
                        navigateToTargetFromInitiator(NavEvent.TAX_AND_TOTAL_NO_CART_FOUND, null, true);
                        return;
                    }
                    // The payment method is cleared and the mode set to 0 before navigating, so no
                    // earlier choice carries into the created order's screen.
                    paymentButler.setPaymentMethod(null);
                    orderButler.setOrderPaymentMode(0);
                    navigateToTargetFromInitiator(NavEvent.ORDER_CREATED);
                }
            }

            @Override
            public void onFailure() {
                // Goes back first, then calls restartCheckout, whose body here is empty, so
                // subclasses decide any retry.
                systemOnBackPressed();
                restartCheckout();
            }

            @Override
            public void onOrderAlreadyPlaced() {
                Notification.Builder builder = new Notification.Builder(R.string.error_order_already_placed);
                // The listener runs when the notification is dismissed, not through a separate
                // button.
                builder.actionOnDismiss = notificationListener;
                showNotification(builder.build(), false, null, false);
            }

            @Override
            public void onNotify(Notification notification, boolean isDismissable) {
                // isDismissable is not passed on; the notification is shown with the same fixed
                // arguments as the already-placed case.
                showNotification(notification, false, null, false);
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // Public methods
    //----------------------------------------------------------------------------------------------

    public void restartCheckout() {
        //Extend to deal with failure
    }
}
