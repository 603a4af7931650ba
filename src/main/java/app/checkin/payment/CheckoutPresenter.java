/*
 * Turns either the current cart or a past order into a NoloCttOrder and sends it to the
 * tax-and-total tasker, which reports back through an anonymous callback. startCheckout builds the
 * order from the cart through buildCartOrder, while placeOrder rebuilds a HistoricalOrder with
 * order id 0; both then meet in submitOrder. Promise times first pass through toServerCalendar so
 * that their wall-clock reading in the server time zone matches the device's. When the tasker says
 * the order was already placed, OrderFetchCallback fetches it and finishes the cart clean-up. All
 * collaborators are read from the app-wide Dagger component when an instance is constructed.
 */
package app.checkin.payment;

import app.checkout.contract.CheckoutFlow;
import app.checkout.contract.CheckoutFlow.CheckoutCallback;
import app.locator.AnalyticsHelper;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.impl.ServerButler;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrderCustomer;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CheckoutPresenter implements CheckoutFlow {
    @Inject public AnalyticsHelper analyticsHelper;
    @Inject public Bus bus;
    @Inject public ICalculateTaxAndTotalTasker taxTotalTasker;
    @Inject public ICartButler cartButler;
    @Inject public ICustomerButler customerButler;
    @Inject public IGetOrderTasker orderTasker;
    @Inject public INotifyFeedbackTasker feedbackTasker;
    @Inject public IOrderButler orderButler;
    @Inject public IPaymentButler paymentButler;
    @Inject public ServerButler serverButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public ICustomerFormatter customerFormatter;

    /**
     * Each field is filled straight from the injector's providers, so an instance made with new
     * has every collaborator set.
     */
    public CheckoutPresenter() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        taxTotalTasker = injector.provideCalculateTaxAndTotalTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        orderTasker = injector.provideGetOrderTaskerProvider.get();
        feedbackTasker = injector.provideNotifyFeedbackTaskerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        paymentButler = injector.providePaymentButlerProvider.get();
        serverButler = injector.provideServerButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        customerFormatter = injector.provideCustomerFormatterProvider.get();
    }

    /**
     * OrderFetchCallback calls this on each of its paths to turn off the order butler's
     * waiting-for-response flag.
     */
    public static void clearWaitingState(CheckoutPresenter presenter) {
        presenter.orderButler.setWaitingForResponseState(false);
    }

    @Override
    public void startCheckout(CheckoutCallback callback) {
        // Without a signed-in customer, checkout goes on only for a guest: guest checkout must be
        // enabled and the cart must hold a guest, otherwise the callback fails at once.
        if (customerButler.getCustomer() == null) {
            if (!settingsButler.isGuestCheckoutEnabled() || !cartButler.hasGuest()) {
                callback.onFailure();
                return;
            }
        }

        NoloCttOrder cartOrder = buildCartOrder();
        submitOrder(cartOrder, callback);
    }

    @Override
    public void placeOrder(HistoricalOrder order, Calendar promiseTime, CheckoutCallback callback) {
        // Reordering has no guest path, so a signed-in customer is required.
        if (customerButler.getCustomer() == null) {
            callback.onFailure();
            return;
        }

        Customer customer = customerButler.getCustomer();

        // Each past line item is wrapped in a new NoloCttLineItem, while combo items and special
        // instructions are taken from the order as they are.
        List<NoloCttLineItem> lineItems = Stream.of(order.getLineItems())
                .map(NoloCttLineItem::new)
                .collect(Collectors.toList());

        int siteId = order.getSiteId();
        int designId = order.getDesignId();
        int menuId = order.getMenuId();
        int orderMode = order.getOrderMode();
        Calendar requestedPromiseTime = toServerCalendar(promiseTime.getTimeInMillis());
        // The ASAP flag is true only when the mobile ordering type is 0, the same rule
        // buildCartOrder uses.
        boolean isASAP = settingsButler.getMobileOrderingType() == 0;
        List<NoloComboItem> comboItems = order.getComboItems();
        String notes = order.getSpecialInstructions();
        // Order id 0, no delivery address, no delivery quote id and no reference number are
        // passed, whereas the cart path reads these from the butlers.
        NoloCttOrder cttOrder = new NoloCttOrder(0, siteId, designId, menuId, new NoloOrderCustomer(customer.getNoloCustomer()), null, orderMode, requestedPromiseTime, isASAP, lineItems, comboItems, notes, null, null);

        //setting the loyalty number for the order
        if (customer.getLoyaltyCardNumber() != null) {
            cttOrder.setLoyaltyNumber(customer.getLoyaltyCardNumber());
        }

        submitOrder(cttOrder, callback);

    }

    /**
     * The customer is the cart's guest when guest checkout is enabled and a guest exists,
     * otherwise copy() of the signed-in customer. Cart items are numbered as they are added, and
     * the order id, reference number and delivery quote come from the order butler.
     */
    public final NoloCttOrder buildCartOrder() {
        NoloSite site = cartButler.getCartSite();
        Customer customer;

        if (settingsButler.isGuestCheckoutEnabled() && cartButler.hasGuest()) {
            customer = cartButler.getGuestCustomer();
        } else {
            customer = customerButler.getCustomer().copy();
        }

        // For order mode 2 with third-party checkin delivery enabled, the customer's voice phone
        // is rewritten into international format before it goes into the order.
        if (cartButler.getOrderMode() == 2 && settingsButler.isCheckinThirdpartyDeliveryEnabled()) {
            customer.setVoicePhone(customerFormatter.getInternationalPhoneNumber(customer.getVoicePhone()));
        }

        List<NoloCttLineItem> lineItems = new ArrayList<>();
        List<NoloComboItem> comboItems = new ArrayList<>();
        int comboFlag = 1;
        int lineItemFlag = 1;
        int flowSequenceNumber = 1;
        for (CartItem item : cartButler.getCartItems()) {
            // Items with zero or negative quantity are left out and use up no numbers.
            if (item.getQuantity() <= 0)
                continue;

            if (item instanceof CartComboItem) {
                // A combo can return combo entries and line items; each counter advances by the
                // size of the list it got back.
                androidx.core.util.Pair<List<NoloComboItem>, List<NoloCttLineItem>> orderInfo = ((CartComboItem) item).getOrderInfo(comboFlag, lineItemFlag, flowSequenceNumber);

                if (orderInfo.first != null) {
                    comboItems.addAll((Collection) orderInfo.first);
                    comboFlag += ((List) orderInfo.first).size();
                }

                if (orderInfo.second != null) {
                    lineItems.addAll((Collection) orderInfo.second);
                    int size = ((List) orderInfo.second).size();
                    lineItemFlag += size;
                    // The next sequence starts one past the last sequence number of the final line
                    // item the combo returned.
                    flowSequenceNumber = ((NoloCttLineItem) ((List) orderInfo.second).get(size - 1)).getLastSequenceNumber() + 1;
                }

            } else if (item instanceof CartALaCarteItem) {
                NoloCttLineItem lineItem = ((CartALaCarteItem) item).getAsLineItem(lineItemFlag, flowSequenceNumber);
                flowSequenceNumber = lineItem.getLastSequenceNumber() + 1;
                lineItems.add(lineItem);
                lineItemFlag++;
            }
        }

        CustomerAddress deliveryAddress = cartButler.getDeliveryLocation();

        // When the cart's site differs from the order butler's current site, the stored order
        // details are cleared first; this must come before getCurrentOrderId and
        // getCurrentReferenceNumber are read below.
        if (cartButler.getCartSiteId() != orderButler.getCurrentSiteId()) {
            orderButler.clearOrderDetails();
        }

        int orderId = orderButler.getCurrentOrderId();
        int siteId = site.getId();
        int designId = site.getDesignId();
        int menuId = cartButler.getCartMenuId();
        NoloOrderCustomer noloOrderCustomer = new NoloOrderCustomer(customer.getNoloCustomer());
        int orderMode = cartButler.getOrderMode();
        Calendar promiseTime = toServerCalendar(cartButler.getCartPromiseTimeMillis());
        boolean isASAP = settingsButler.getMobileOrderingType() == 0;
        String notes = null;
        // A delivery quote id is sent only for third-party delivery, and the address below only
        // for delivery orders that have a location.
        String deliveryQuoteId = cartButler.isThirdPartyDelivery() ? orderButler.getDeliveryQuoteId() : null;
        Integer referenceNumber = orderButler.getCurrentReferenceNumber();

        NoloCttOrder cartOrder = new NoloCttOrder(orderId, siteId, designId, menuId, noloOrderCustomer,
                cartButler.isDelivery() && deliveryAddress != null ? deliveryAddress.getAddress() : null,
                orderMode, promiseTime, isASAP, lineItems, comboItems, notes, deliveryQuoteId, referenceNumber);

        if (customer.getLoyaltyCardNumber() != null) {
            cartOrder.setLoyaltyNumber(customer.getLoyaltyCardNumber());
        }

        return cartOrder;
    }

    /**
     * Shifts an instant so that, read in the server time zone, it shows the same wall-clock time
     * the device shows; both offsets are taken at timeMillis, so daylight saving at that moment
     * counts. Example: a device at UTC+2 (120) and a server at UTC-5 (-300) give diff 420, so
     * device 12:00 is 05:00 in the server zone, and adding 420 minutes makes it read 12:00.
     */
    public final Calendar toServerCalendar(long timeMillis) {
        TimeZone serverTimeZone = serverButler.getServerTimeZone();
        TimeZone deviceTimeZone = Calendar.getInstance().getTimeZone();
        int serverOffset = serverTimeZone.getOffset(timeMillis) / 60000;
        int deviceOffset = deviceTimeZone.getOffset(timeMillis) / 60000;
        int diff = deviceOffset - serverOffset;
        Calendar serverCalendar = new GregorianCalendar(serverTimeZone);
        serverCalendar.setTimeInMillis(timeMillis);
        serverCalendar.add(Calendar.MINUTE, diff);
        return serverCalendar;
    }

    /**
     * Empty line items fail at once without contacting the tasker. Every use of callback is
     * null-checked, so with a null callback the result is dropped.
     */
    public final void submitOrder(NoloCttOrder cttOrder, CheckoutCallback callback) {
        if (cttOrder.getLineItems().isEmpty()) {
            if (callback != null)
                callback.onFailure();
            return;
        }

        taxTotalTasker.calculateTaxAndTotal(cttOrder, new ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback() {
            @Override
            public void onSuccess(UnplacedOrder order) {
                // Success here only records the begin-checkout and checkout analytics and passes
                // onSuccess on; the external id comes from the cart site.
                analyticsHelper.trackBeginCheckoutEvent(order, cartButler.getCartSite().getExternalId());
                analyticsHelper.trackCheckout(order.getSiteId(), order);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onOrderAlreadyPlaced() {
                int siteId = cartButler.getCartSiteId();
                int orderId = orderButler.getCurrentOrderId();
                orderTasker.getOrder(siteId, orderId, new OrderFetchCallback(CheckoutPresenter.this, callback));
            }

            @Override
            public void onNotify(Notification notification, boolean actionable) {
                if (callback != null) {
                    callback.onNotify(notification, actionable);
                }
            }
        });
    }
}
