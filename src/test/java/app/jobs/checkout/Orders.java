/*
 * Shared steps that move a test app through sign-in, cart setup and the checkout screens. fillCart
 * works through the app's Dagger component directly: it loads a site, then its menu, then sets a
 * new cart and adds items, and it waits on each asynchronous callback with await. The checkout
 * helpers build on one another: checkOutFromHome relaunches to Home and goes through the cart card
 * and the drawer, toTip adds sign-in and a cart, toPayment and reviewFromTip go on page by page,
 * and placeOrder runs the whole chain. Every press goes through click, so a ButtonBlock is pressed
 * on its right button.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;
import app.checkin.payment.MenuLoadTasker;
import app.jobs.menu.MenuFlow;
import app.checkout.contract.LoginCoordinator;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.robolectric.RuntimeEnvironment;

/** Puts the app where a user stands before checkout: signed in (or not) with a filled cart. */
public final class Orders {

    /**
     * Private constructor, because the class holds only static helpers.
     */
    private Orders() {
    }

    /** Launches the app against a stand-in server started (and set up) beforehand, as AppDriver.startApp does. */
    public static AppDriver launch(AppDriver app) {
        app.launchApp();
        return app;
    }

    public static DaggerEngageComponent component() {
        // Casts the installed injector to the generated component so that its provider fields can
        // be reached. A different injector type makes the cast throw ClassCastException.
        return (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    /** Signs in through the app's login coordinator, as the email login screen does. */
    public static void login(AppDriver app, String email, String password) {
        // logIn must return true; otherwise the test stops with the message "login".
        assertTrue("login", app.logIn(email, password));
    }

    /** Loads the site and its menu and fills a cart of the given menu items, as the order setup does. */
    public static ICartButler fillCart(AppDriver app, int siteId, int orderMode, int... menuItemIds) throws Exception {
        DaggerEngageComponent c = component();
        // Holds either the loaded NoloSiteResult or a failure string. await stops polling as soon
        // as either one is set.
        AtomicReference<Object> site = new AtomicReference<>();
        c.provideLoadSitesTaskerProvider.get().loadSite(siteId, new ILoadSitesTasker.OnSiteLoadedCallback() {
            @Override
            public void onLoadSucceeded(NoloSiteResult result) {
                site.set(result);
            }

            @Override
            public void onLoadFailed(Notification notification) {
                site.set("site failed: " + notification.bodyText);
            }
        });
        // await returns null after its deadline, so a timeout reads "site: null" and a load
        // failure shows its notice body.
        assertTrue("site: " + await(app, site), site.get() instanceof NoloSiteResult);
        NoloSiteResult siteResult = (NoloSiteResult) site.get();
        MenuLoadTasker menuLoadTasker = c.provideLoadMenuDataCoordinatorProvider.get();
        AtomicReference<Object> menu = new AtomicReference<>();
        // The promise time is one hour (3,600,000 ms) from now. It is used for both the menu load
        // and the new cart.
        long promise = System.currentTimeMillis() + 3_600_000L;
        // The same literal 1, promise time and order mode are passed to new Cart below, so the
        // menu load and the cart use identical arguments.
        menuLoadTasker.loadMenu(siteResult.site, 1, promise, orderMode, (menus, subMenus, items, combos) -> {
            // Only completion matters here: the menus, sub menus, items and combos are ignored,
            // and TRUE marks success.
            menu.set(Boolean.TRUE);
            return Unit.INSTANCE;
        }, notification -> {
            menu.set("menu failed: " + notification.bodyText);
            return Unit.INSTANCE;
        });
        // Boolean.TRUE.equals treats a timeout (null) and a failure string alike as false.
        assertTrue("menu: " + await(app, menu), Boolean.TRUE.equals(menu.get()));
        ICartButler cartButler = c.provideCartButlerProvider.get();
        // The cart is built with the same site result, promise time and mode as the menu load.
        cartButler.setCart(new Cart(siteResult, 1, promise, orderMode));
        for (int id : menuItemIds) {
            // Each id gets its own addItemToCart call, so a repeated id is added twice. The false
            // flag is the same one that comboCart passes.
            cartButler.addItemToCart(c.provideCreateCartElementsButlerProvider.get().createCartItem(id, orderMode), false);
        }
        return cartButler;
    }

    /** The cart of a combo x2, a Classic Burger with Bacon and Grilled Onions x2 and a small Fries x3, for pickup at site 2. */
    public static ICartButler comboCart(AppDriver app) throws Exception {
        // An empty id list only loads site 2 and its menu and sets an empty cart; the three lines
        // are then added here with their quantities.
        ICartButler cart = fillCart(app, 2, 1);
        // Each pair is {menu item id, quantity}: 41 ×2, 11 ×2, 21 ×3.
        int[][] lines = {{41, 2}, {11, 2}, {21, 3}};
        for (int[] line : lines) {
            CartItem item = component().provideCreateCartElementsButlerProvider.get().createCartItem(line[0], 1);
            // The quantity is set before the item enters the cart.
            item.setQuantity(line[1]);
            // Only item 11 gets modifiers: within group 401, modifiers 602 and 603 are each set to
            // 1. The cast assumes that item 11 builds as a CartALaCarteItem that has group 401.
            if (line[0] == 11) {
                ((CartALaCarteItem) item).getCartModifierGroup(401).setModifierQuantity(602, 1);
                ((CartALaCarteItem) item).getCartModifierGroup(401).setModifierQuantity(603, 1);
            }
            cart.addItemToCart(item, false);
        }
        return cart;
    }

    /** On the menu, checks out as the user does: the cart counter opens the cart drawer, then its Checkout is tapped. */
    public static void checkOut(AppDriver app) {
        // openCartDrawer returns the open drawer fragment, and its checkout button is pressed
        // through click.
        click(app, MenuFlow.openCartDrawer(app).checkoutButton);
    }

    /**
     * With a cart filled on Home, opens the app again (Home shows the cart card when it resumes), takes the card's
     * Continue to the menu and checks out from there.
     */
    public static void checkOutFromHome(AppDriver app) {
        launch(app);
        click(app, MenuFlow.cartCard(app).continueButton);
        checkOut(app);
    }

    /** Signs in as the seed customer with a cart of a burger and a soda, and checks out to the tip screen. */
    public static void toTip(AppDriver app) throws Exception {
        login(app, "dana@example.com", "Passw0rd!");
        // Site 1, order mode 1, items 11 and 31.
        fillCart(app, 1, 1, 11, 31);
        checkOutFromHome(app);
        // The message lists the fragments present, to show where the flow stopped instead.
        assertNotNull(app.fragments().toString(), app.fragment(TipFragment.class));
    }

    /** Goes on from the tip screen, without a tip, to the payment page. */
    public static PaymentFragment2 toPayment(AppDriver app) throws Exception {
        toTip(app);
        TipFragment tip = app.fragment(TipFragment.class);
        click(app, tip.getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        assertNotNull(app.fragments().toString(), payment);
        return payment;
    }

    /** Chooses a new card on the payment page (its row is tapped, where there is a choice) and types a test card. */
    public static void enterNewCard(AppDriver app, PaymentFragment2 payment) {
        // With zero or one payment option there is no row to pick, so the tap is skipped.
        if (payment.paymentWidget.optionIds.size() > 1) {
            click(app, payment.paymentWidget.newPaymentContainer);
        }
        app.type(payment.paymentWidget.newPaymentEntryWidget.cardNumberField, "4111111111111111");
        // The expiry is set directly with setText rather than typed, and settle then lets the form
        // react before submit.
        payment.paymentWidget.newPaymentEntryWidget.expDateField.setText("12/30");
        // The stand-in company asks for neither the CVV nor the postal code: the form hides both.
        app.settle();
    }

    /** Ticks the save box, pays and places the order, then checks out a new cart to the payment page. */
    public static PaymentFragment2 saveCardAndOrderAgain(AppDriver app, PaymentFragment2 payment) throws Exception {
        // The save box must be ticked before submit, because submit leaves the payment page.
        click(app, payment.paymentWidget.saveCardCheckBox);
        click(app, payment.submitButton);
        click(app, app.fragment(OrderReviewFragment.class).placeOrderButton);
        // After placing the order, a new cart at site 1 with item 11 goes back through Home, the
        // menu and the tip page.
        fillCart(app, 1, 1, 11);
        checkOutFromHome(app);
        click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        // Unlike toPayment there is no assertion here, so this returns null if the payment page
        // did not open.
        return app.fragment(PaymentFragment2.class);
    }

    /** Goes on from the payment page with a new card to the order review. */
    public static OrderReviewFragment toReview(AppDriver app) throws Exception {
        toTip(app);
        return reviewFromTip(app);
    }

    /** Goes on from the tip screen, without a tip, to the payment page, and with a new card to the order review. */
    public static OrderReviewFragment reviewFromTip(AppDriver app) {
        click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        assertNotNull(app.fragments().toString(), payment);
        enterNewCard(app, payment);
        click(app, payment.submitButton);
        OrderReviewFragment review = app.fragment(OrderReviewFragment.class);
        assertNotNull(app.fragments() + " " + notice(app), review);
        return review;
    }

    /** Places the order from the review screen and returns its id. */
    public static int placeOrder(AppDriver app) throws Exception {
        OrderReviewFragment review = toReview(app);
        // The id is read before place order is clicked, so it belongs to the order being placed.
        int orderId = component().provideOrderButlerProvider.get().getCurrentOrderId();
        click(app, review.placeOrderButton);
        return orderId;
    }

    /** The body of the pop-up notice the current screen shows, or null. */
    public static String notice(AppDriver app) {
        NotificationMessageDialogFragment popup = app.fragment(NotificationMessageDialogFragment.class);
        // Null when no NotificationMessageDialogFragment is present.
        return popup == null ? null : popup.body;
    }

    /** Clicks a button as the user does (a ButtonBlock's right button) and settles. */
    public static void click(AppDriver app, View view) {
        // A ButtonBlock is tapped on its right button's container rather than on the block itself.
        if (view instanceof ButtonBlock) {
            app.tap(((ButtonBlock) view).rightButton.container);
        } else {
            app.tap(view);
        }
    }

    /** Settles the app until the callback has given a result (15 s at most). */
    public static Object await(AppDriver app, AtomicReference<Object> result) {
        // The wait is fifteen seconds of wall time. Each pass settles the app so that posted
        // callbacks can run and set the result.
        long deadline = System.currentTimeMillis() + 15_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            app.settle();
        }
        // Null after a timeout; callers build their assertion messages from it.
        return result.get();
    }
}
