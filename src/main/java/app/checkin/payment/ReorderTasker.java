/*
 * Starts a reorder from a historical order. It clears the current order and cart, rebuilds the
 * cart for the order's site and asks for that site's settings, then hands control to
 * SettingsLoadedCallback. Two static helpers serve later steps: selectPayInStore records a
 * pay-in-store payment on the tasker and in paymentButler, and fetchAvailableTimes loads order
 * times for the same site and hands them to AvailableTimesCallback. fetchAvailableTimes reads
 * order and siteResult, which only submitOrder sets, so submitOrder must run first. The getters
 * expose these fields through CheckoutState.
 */
package app.checkin.payment;

import app.orderhistory.card.OrderFailureHandler;

import app.checkout.contract.CheckoutFlow;
import app.checkout.contract.CheckoutState;
import app.checkout.contract.PaymentSelector;
import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler;
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Rebuilds the cart for a historical order's site and loads that site's settings.
 */
public class ReorderTasker extends BaseTasker implements CheckoutState {

    @Inject public ICartButler cartButler;
    @Inject public ICheckoutBlockingButler checkoutBlockingButler;
    @Inject public ICreateCartElementsButler createCartElementsButler;
    @Inject public CheckoutFlow orderCoordinator;
    @Inject public ILoadAvailableTimesTasker availableTimesTasker;
    @Inject public PaymentSelector loadPaymentsCoordinator;
    @Inject public ILoadSettingsTasker loadSettingsTasker;
    @Inject public IOrderButler orderButler;
    @Inject public IPaymentButler paymentButler;
    @Inject public IPaymentFormatter paymentFormatter;
    @Inject public ISettingsButler settingsButler;
    @Inject public ISiteFormatter siteFormatter;
    /**
     * order and listener are overwritten on every submitOrder call, so a second reorder replaces
     * the state of the first.
     */
    public HistoricalOrder order;
    /**
     * availableTimes and payment stay null until something assigns them; the getters return them
     * as they are.
     */
    public List<NoloOrderTimeGroup> availableTimes;
    public NoloPayment payment;
    public NoloSiteResult siteResult;

    public StateCallback listener;

    @Override
    public NoloPayment getPayment() {
        return this.payment;
    }

    @Override
    public List<NoloOrderTimeGroup> getAvailableTimes() {
        return this.availableTimes;
    }

    @Override
    public HistoricalOrder getOrder() {
        return this.order;
    }

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.engageApiDirector = EngageApiDirector.instance;
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.cartButler = component.provideCartButlerProvider.get();
        this.checkoutBlockingButler = component.provideCheckoutBlockingButlerProvider.get();
        this.createCartElementsButler = component.provideCreateCartElementsButlerProvider.get();
        this.orderCoordinator = component.provideOrderCoordinatorProvider.get();
        this.availableTimesTasker = component.provideLoadAvailableTimesTaskerProvider.get();
        this.loadPaymentsCoordinator = component.provideLoadPaymentsCoordinatorProvider.get();
        this.loadSettingsTasker = component.provideLoadSettingsTaskerProvider.get();
        this.orderButler = component.provideOrderButlerProvider.get();
        this.paymentButler = component.providePaymentButlerProvider.get();
        this.paymentFormatter = component.providePaymentFormatterProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
        this.siteFormatter = component.provideSiteFormatterProvider.get();
    }

    @Override
    public void submitOrder(HistoricalOrder order, StateCallback listener) {
        this.order = order;
        this.listener = listener;
        // The site comes from the historical order itself; without it nothing is cleared and the
        // reorder does not start.
        this.siteResult = order.getSiteResult();
        if (null != this.siteResult) {
            // Order details and cart are cleared before createCart so the rebuilt cart starts
            // empty for the order's site.
            this.orderButler.clearOrderDetails();
            this.cartButler.clearCart();
            this.createCartElementsButler.createCart(this.siteResult, 0, 0L);
            // Settings are loaded for the order's site and menu; the reorder continues in
            // SettingsLoadedCallback, which receives this tasker.
            this.loadSettingsTasker.loadSiteSettings(this.siteResult.getSite().getId(),
                    this.order.getMenuId(), new SettingsLoadedCallback(this));
        } else if (null != this.listener) {
            // When a listener is present, a missing site is reported as a snackbar, and the
            // listener must then also be an OrderFailureHandler or the cast throws
            // ClassCastException. With no listener the call does nothing.
            Notification.Builder builder = new Notification.Builder(R.string.error_unable_to_find_individual_site);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            ((OrderFailureHandler) this.listener).handle(builder.build());
        }
    }

    /**
     * Replaces any earlier payment with a fresh NoloPayment whose method code is 2, then stores
     * that payment and a localized label in paymentButler.
     */
    public static void selectPayInStore(ReorderTasker tasker) {
        tasker.payment = new NoloPayment();
        tasker.payment.setPaymentMethod(2);
        tasker.paymentButler.setPaymentMethod(tasker.payment);
        tasker.paymentButler.setPaymentMethodLabel(tasker.stringsManager.get(R.string.QuickOrderReview_PayInStoreTitle));
    }

    public static void fetchAvailableTimes(ReorderTasker tasker) {
        // Uses the order's mode and menu together with the site stored by submitOrder; if called
        // before submitOrder, order and siteResult are still null.
        tasker.availableTimesTasker.loadAvailableTimes(tasker.order.getOrderMode(), tasker.siteResult.getSite(),
                tasker.order.getMenuId(), new AvailableTimesCallback(tasker));
    }
}
