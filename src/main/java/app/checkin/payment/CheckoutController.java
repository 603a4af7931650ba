/*
 * Drives order submission for checkout. validateCode and confirmCheckout take the unplaced order
 * and call submitOrder, which builds the payment info and sends it through the submit tasker. The
 * submit callback then takes one of three paths. On success, finishOrder tracks the transaction,
 * records a pending order and marks cached data stale. On a retryable failure, tax is
 * recalculated, either directly (ordering type 1) or after reloading available times through
 * AvailableTimesCallback2. On a refresh request, the order is refetched through
 * OrderFetchCallback2. OrderTaxCallback calls submitOrder again, so a submission can repeat until
 * the server answers with success or a non-retryable error.
 */
package app.checkin.payment;

import app.checkout.payment.OrderSubmitter;

import app.checkout.contract.CheckoutSummary;
import app.locator.AnalyticsHelper;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CheckoutController implements CheckoutSummary {
    @Inject public AnalyticsHelper analyticsHelper;
    @Inject public ICalculateTaxAndTotalTasker taxAndTotalTasker;
    @Inject public ICartButler cartButler;
    @Inject public ICheckoutBlockingButler checkoutBlockingButler;
    @Inject public ICustomerButler customerButler;
    @Inject public IGetOrderTasker getOrderTasker;
    @Inject public ILoadAvailableTimesTasker loadAvailableTimesTasker;
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public INotifyFeedbackTasker notifyFeedbackTasker;
    @Inject public IOrderButler orderButler;
    @Inject public IOrderHistoryButler orderHistoryButler;
    @Inject public IPaymentButler paymentButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IStoredValueButler storedValueButler;
    @Inject public ISubmitOrderTasker submitOrderTasker;

    /**
     * Set from the cart in validateCode and confirmCheckout before each submission, and read later
     * by recordPendingOrder.
     */
    public CustomerAddress deliveryLocation;
    /**
     * Set in submitOrder only when a payment is attached; otherwise it keeps its previous value.
     * recordPendingOrder inverts it into the payLater flag.
     */
    public boolean isStoredValuePayment;

    public CheckoutController() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        taxAndTotalTasker = injector.provideCalculateTaxAndTotalTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        checkoutBlockingButler = injector.provideCheckoutBlockingButlerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        getOrderTasker = injector.provideGetOrderTaskerProvider.get();
        loadAvailableTimesTasker = injector.provideLoadAvailableTimesTaskerProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        notifyFeedbackTasker = injector.provideNotifyFeedbackTaskerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        orderHistoryButler = injector.provideOrderHistoryButlerProvider.get();
        paymentButler = injector.providePaymentButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        storedValueButler = injector.provideStoredValueButlerProvider.get();
        submitOrderTasker = injector.provideSubmitOrderTaskerProvider.get();
    }

    @Override
    public void showSummary(NoloOrder order, NoloFinancialSummary financialSummary) {
        // Recording the pending order also clears the unplaced order, order details, delivery
        // quotes and the cart.
        recordPendingOrder(order, financialSummary, cartButler.getCartSite());
    }

    @Override
    public void validateCode(final String code, final SummaryCallback callback) {
        UnplacedOrder unplacedOrder = orderButler.getUnplacedOrder();
        // With no unplaced order nothing is submitted. The error is shown only if a callback
        // exists, because buildErrorNotification binds the callback.
        if (unplacedOrder == null) {
            if (callback != null) {
                callback.onNotify(buildErrorNotification(R.string.error_order_failed, callback),
                        false);
            }
            return;
        }

        // Special instructions are copied from the cart onto the order because submitOrder reads
        // them from the order.
        unplacedOrder.setSpecialInstructions(cartButler.getSpecialInstructions());
        NoloSite site = cartButler.getCartSite();
        deliveryLocation = cartButler.getDeliveryLocation();
        // The code entered by the customer is submitted as the coupon code.
        submitOrder(unplacedOrder, site, code, callback);
    }

    @Override
    public void confirmCheckout(NoloSite site, NoloPayment noloPayment, SummaryCallback callback) {
        UnplacedOrder unplacedOrder = orderButler.getUnplacedOrder();
        if (unplacedOrder == null) {
            if (callback != null) {
                callback.onNotify(buildErrorNotification(R.string.error_order_failed, callback),
                        false);
            }
            return;
        }

        // The chosen payment is stored in the payment butler because submitOrder reads it back
        // from there rather than taking it as a parameter.
        paymentButler.setPaymentMethod(noloPayment);
        deliveryLocation = cartButler.getDeliveryLocation();
        // An empty coupon code is sent when checkout is confirmed with a payment.
        submitOrder(unplacedOrder, site, "", callback);

    }

    /**
     * The callback must not be null: a bound method reference on a null receiver throws
     * NullPointerException when it is evaluated.
     */
    public final Notification buildErrorNotification(int message,
                                                     final SummaryCallback callback) {
        Notification.Builder builder = new Notification.Builder(message);
        builder.actionOnDismiss = callback::onFailure;
        return builder.build();
    }

    public final void recordPendingOrder(NoloOrder order, NoloFinancialSummary summary,
                                         NoloSite site) {
        // Table-service orders are not added as pending orders, but the cleanup below still runs
        // for them.
        if (!orderButler.isTableService()) {
            long promiseTimeMillis;
            // Third-party deliveries use the delivery drop-off time as the promise time; all other
            // orders use the order's own promise time.
            if (cartButler.isThirdPartyDelivery()) {
                promiseTimeMillis = orderButler.getDeliveryDropOffTime().getTimeInMillis();
            } else {
                promiseTimeMillis = order.getPromiseDateTime().getTimeInMillis();
            }
            long dateOrdered = System.currentTimeMillis();
            // Orders paid with stored value are recorded as already paid; any other order,
            // including one with no attached payment, is recorded as pay later.
            boolean payLater = !isStoredValuePayment;
            PendingOrder pendingOrder = new PendingOrder(order, summary, site, dateOrdered,
                    promiseTimeMillis, payLater, paymentButler.getPaymentMethodLabel(),
                    deliveryLocation, paymentButler.getPaymentMethodAnalyticString());
            orderButler.addPendingOrder(pendingOrder);
        }

        orderButler.clearOrderDetails();
        orderButler.clearUnplacedOrder();
        orderButler.clearDeliveryQuotes();
        cartButler.deleteCart();
    }

    public final void submitOrder(final UnplacedOrder unplacedOrder, final NoloSite site,
                                  final String couponCode, final SummaryCallback callback) {
        // The loyalty card number is set on the order first because NoloSubmitOrderInfo reads it
        // back from the order below.
        unplacedOrder.setLoyaltyCardNumber(customerButler.getLoyaltyCardNumber());
        boolean isCounterTabletEmailEnabled =
                settingsButler.getSetting(0,
                        "mobileemailonordersubmissionenabled")
                              .getBooleanValue();
        // The waiting-for-response state is set before the request is sent.
        orderButler.setWaitingForResponseState(true);
        List<NoloPayment> noloPayments = new ArrayList<>();
        NoloPayment payment = paymentButler.getPaymentMethod();
        BigDecimal totalPrice = moneyFormatter.roundMoney(unplacedOrder.getTotal());
        BigDecimal tipAmount = orderButler.getTip();
        // A payment is attached only when one is chosen and the rounded total or the tip is
        // positive. For example, a total of 0.00 with a tip of 0.00 sends an empty payment list
        // and leaves isStoredValuePayment unchanged.
        if (payment != null && (totalPrice.compareTo(BigDecimal.ZERO) > 0
                || tipAmount.compareTo(BigDecimal.ZERO) > 0)) {
            payment.setTipAmount(tipAmount);
            payment.setAmount(totalPrice);
            // The stored-value flag is true only when the payment method code equals 4.
            isStoredValuePayment = payment.getPaymentMethod() == 4;
            noloPayments.add(payment);
        }
        boolean thirdPartyDelivery = cartButler.isThirdPartyDelivery();
        // A delivery quote id is sent only for third-party delivery; otherwise it is null.
        String deliveryQuoteId = thirdPartyDelivery ? orderButler.getDeliveryQuoteId() : null;
        NoloSubmitOrderInfo info = new NoloSubmitOrderInfo(noloPayments,
                unplacedOrder.getVehicle(), unplacedOrder.getLoyaltyCardNumber(),
                unplacedOrder.getSpecialInstructions(), isCounterTabletEmailEnabled, couponCode,
                isStoredValuePayment, deliveryQuoteId);
        submitOrderTasker.submitOrder(site.getId(), unplacedOrder.getOrderId(), info,
                new OrderSubmitter.SubmitCallback(callback) {
                    @Override
                    public void onComplete(Notification notification, boolean retryAllowed) {
                        if (retryAllowed) {
                            // For ordering type 1, tax is recalculated right away. Other types
                            // first reload available times, and AvailableTimesCallback2 checks
                            // whether the last slot still allows checkout.
                            if (settingsButler.getMobileOrderingType() == 1) {
                                calculateTaxAndSubmit(CheckoutController.this,
                                        unplacedOrder.getOrder(), site, couponCode, callback);
                            } else {
                                loadAvailableTimesTasker.loadAvailableTimes(
                                        cartButler.getOrderMode(),
                                        new AvailableTimesCallback2(CheckoutController.this,
                                                callback, unplacedOrder.getOrder(), site,
                                                couponCode));
                            }
                        } else {
                            // A non-retryable failure passes the server's notification to the
                            // callback unchanged.
                            if (callback != null) {
                                callback.onNotify(notification, false);
                            }
                        }
                    }

                    @Override
                    public void onSubmitTaskSuccess(NoloOrder order, NoloFinancialSummary financialSummary) {
                        finishOrder(CheckoutController.this, order, financialSummary, site, callback);
                    }

                    @Override
                    public void refreshOrder() {
                        // The order is refetched so that its server-side status decides whether it
                        // was actually placed.
                        getOrderTasker.getOrder(site.getId(), unplacedOrder.getOrderId(),
                                new OrderFetchCallback2(CheckoutController.this, site, callback));
                    }
                });
    }

    public static void calculateTaxAndSubmit(CheckoutController instance, NoloOrder order,
                                             NoloSite site, String couponCode,
                                             SummaryCallback callback) {
        // The flag passed here is true only for ordering type 0. The delivery quote id is passed
        // whether or not the delivery is third-party.
        NoloCttOrder cttOrder = new NoloCttOrder(order,
                instance.orderButler.getDeliveryQuoteId(),
                instance.settingsButler.getMobileOrderingType() == 0);
        // OrderTaxCallback receives the result and calls submitOrder again with the same site and
        // coupon code.
        instance.taxAndTotalTasker.calculateTaxAndTotal(cttOrder,
                new OrderTaxCallback(instance, callback, site, couponCode));
    }

    public static void finishOrder(CheckoutController instance, NoloOrder order,
                                   NoloFinancialSummary summary, NoloSite site,
                                   SummaryCallback callback) {
        instance.analyticsHelper.trackTransaction(order, summary);
        // recordPendingOrder runs before clearPaymentData because it reads the payment method
        // label and analytic string from the payment butler.
        instance.recordPendingOrder(order, summary, site);
        instance.notifyFeedbackTasker.setOrderAndSiteForFeedback(order, site);
        instance.loyaltyButler.setExtendedStandingsStale();
        instance.storedValueButler.setCardBalanceStale();
        instance.paymentButler.clearPaymentData();
        instance.orderHistoryButler.setHistoricalOrdersStale();
        // Callers may pass no callback, so order completion is reported only when one exists.
        if (callback != null) {
            callback.onOrderSubmitted(order.getOrderId());
        }
    }
}
