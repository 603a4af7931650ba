/*
 * Runs Robolectric with native graphics, so views get real sizes and screen positions. Each test
 * drives the app through AppDriver to one screen or card, then checks layout through
 * readDownwards. That helper requires every listed view to be shown and to have width, and
 * requires its top to be no higher than the bottom of the view listed before it. homeCard finds a
 * Home card's holder. assertHolds and assertHoldsAndWraps check that a view sits inside the card's
 * CardView and that the card is not much taller than its content. Each test stores its driver in
 * app, and stop() shuts it down after every test.
 */
package app.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.config.AppConfiguration;
import app.home.HomeFragment;
import app.home.cards.dynamicurl.DynamicUrlCardController;
import app.home.cards.CardViewHolder;
import app.home.cmicard.CmiCardPresenter;
import app.home.feedbackcard.FeedbackCardPresenter;
import app.home.cards.site.SiteCardViewHolder;
import app.jobs.account.AccountManagementTest;
import app.jobs.checkout.Orders;
import app.jobs.home.CardButtonsContrastTest;
import app.jobs.home.NavigationDrawer;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.loyalty.offers.OffersCardController;
import app.navigation.NavEvent;
import app.permission.priming.OverrideSettingDialog;
import app.permission.priming.PermissionPrimingDialog;
import app.start.AppDriver;
import app.ui.account.ChangePasswordFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.norsarel.ao.core.control.message.local.customervoice.CustomerVoiceAlarmReceiver;
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.unionjoints.engage.R;
import java.util.Collections;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

/**
 * The screens of list B as drawn read top to bottom in the order a customer reads them (a title
 * before its text, the text before the buttons that act on it), nothing overlapping and every control on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsReadInOrderTest {

    /**
     * Stays null when a test fails before it starts a driver, which is why stop() checks it first.
     */
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /** Job 1: the launch screen's splash is drawn on screen, inside the container that fades in. */
    @Test
    public void launchSplashIsDrawnInsideItsFadingContainer() throws Exception {
        app = AppDriver.startServer();
        // Gives the package info that Robolectric reports one signature, so reads of the app's
        // signatures see an entry instead of none.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        // Makes bindService calls for the custom tabs action fail in the shadow application rather
        // than connect.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // The launch activity is built by hand here rather than through launchApp, and setup()
        // takes it through create, start and resume.
        app.current = Robolectric.buildActivity(LaunchActivity.class, AppDriver.launcherIntent()).setup().get();

        View container = app.current.findViewById(R.id.act_launch_container);
        View header = app.current.findViewById(R.id.act_launch_splash_header);
        app.show(header);
        // Only the direct parent is compared, so nesting the header one level deeper fails the
        // test.
        assertTrue("splash header outside the fading container", header.getParent() == container);
    }

    /**
     * Job 5: the location priming reads its header, then its body, the "never ask" box and the
     * buttons last, each on screen; the Enable button's text reads on its fill.
     */
    @Test
    public void permissionPrimingReadsHeaderBodyThenChoices() throws Exception {
        app = AppDriver.startApp();
        PermissionPrimingDialog priming = app.fragment(PermissionPrimingDialog.class);
        assertNotNull(app.fragments().toString(), priming);
        View dialog = priming.getDialog().getWindow().getDecorView();
        View accept = dialog.findViewById(R.id.frag_permission_priming_accept_btn);
        View decline = dialog.findViewById(R.id.frag_permission_priming_decline_btn);
        // Because decline comes after accept, decline must start at or below accept's bottom, so
        // the two buttons must be stacked rather than side by side.
        readDownwards(dialog.findViewById(R.id.view_permission_priming_header_text_tv),
                dialog.findViewById(R.id.view_permission_priming_body_text_tv),
                dialog.findViewById(R.id.frag_permission_priming_dont_ask_again_cb), accept, decline);
        app.show(accept);
        app.show(decline);
        // The cast requires the accept button to be a TextView or a subclass.
        CardButtonsContrastTest.assertReadable(app, (TextView) accept);
    }

    /**
     * Job 6: with location off, Home's site card reads the disabled message before the button
     * that turns location on; the button is on screen, its text readable on its colour.
     */
    @Test
    public void homeSiteCardReadsTheLocationMessageBeforeItsButton() throws Exception {
        app = AppDriver.startApp();
        // The location priming dialog opens on start and covers Home, so it is dismissed and
        // pending work is settled before the card is looked up.
        app.fragment(PermissionPrimingDialog.class).dismiss();
        app.settle();
        SiteCardViewHolder card = HomeSiteCardJobTest.siteCard(app);
        View message = card.itemView.findViewById(R.id.view_card_disabled_tv);
        View button = card.itemView.findViewById(R.id.view_card_disabled_button);
        readDownwards(card.itemView.findViewById(R.id.view_card_disabled_image), message, button);
        app.show(button);
        // Writes a screenshot under target/screens, relative to the working directory, for a
        // person to look at; nothing asserts on it.
        app.savePng("target/screens/home-site-card-location-off.png");
        CardButtonsContrastTest.assertReadable(app, (TextView) button);
    }

    /**
     * Job 13: an order-mode button of Home's site card draws its icon on its background shape
     * and its label under them.
     */
    @Test
    public void siteCardOrderModeButtonDrawsItsIconOnItsShapeAndTheLabelUnder() throws Exception {
        // The device location is set before the app starts, so the first location read already
        // sees it.
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        View widget = HomeSiteCardJobTest.shownPage(HomeSiteCardJobTest.siteCard(app)).orderModeWidget;
        OrderModeButton button = widget.findViewById(R.id.widget_order_mode_first_omb);
        View shape = button.findViewById(R.id.view_order_mode_button_background_shape_iv);
        View icon = button.findViewById(R.id.view_order_mode_button_normal_iv);
        // The icon's top must fall in the half-open range from the shape's top to its bottom. With
        // a shape top of 300 and height 120, icon tops 300 through 419 pass and 420 fails.
        assertTrue("icon at " + top(icon) + " not on its shape " + top(shape) + "-" + (top(shape) + shape.getHeight()),
                top(icon) >= top(shape) && top(icon) < top(shape) + shape.getHeight());
        readDownwards(icon, button.findViewById(R.id.view_order_mode_button_tv));
    }

    /**
     * Job 57: with complex passwords required, change password shows the password rules under the
     * new password, before its confirmation and the submit button.
     */
    @Test
    public void changePasswordShowsTheRulesUnderTheNewPassword() throws Exception {
        app = AppDriver.startServer();
        // The setting is stored before launchApp, so the app reads it at startup.
        app.server.state().setSetting("MobileComplexPasswordRequired", "true");
        app.launchApp();
        assertTrue(app.logIn(AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD));
        app.navigate(NavEvent.CHANGE_PASSWORD_BUTTON_PRESSED, null);
        ChangePasswordFragment change = app.fragment(ChangePasswordFragment.class);
        assertNotNull(app.fragments().toString(), change);
        readDownwards(change.currentPassword, change.newPassword, change.passwordValidator, change.confirmPassword,
                change.submitButton);
        app.show(change.submitButton);
    }

    /**
     * Job 44: an order history row reads its date with the overflow icon beside it, the order number,
     * the items, then its two buttons side by side.
     */
    @Test
    public void orderHistoryRowReadsDateNumberItemsThenButtons() throws Exception {
        app = AppDriver.startApp();
        // Creates an order for the test customer and then submits it with no payment methods, both
        // through the server API and before login, so order history has a row to draw. The new id
        // is read from Order.OrderId in the first reply.
        JsonObject order = AccountManagementTest.server(app, "PUT", "v1/Orders/1", "{\"SiteId\":1,\"MenuId\":1,\"OrderMode\":1,"
                + "\"Customer\":{\"CustomerId\":\"" + AccountManagementTest.ID + "\"},"
                + "\"LineItems\":[{\"ItemLineNumber\":1,\"MenuItemId\":11,\"SalesItemId\":101,\"Quantity\":1}]}");
        int orderId = order.getAsJsonObject("Order").get("OrderId").getAsInt();
        AccountManagementTest.server(app, "POST", "v1/Orders/1/" + orderId, "{\"PaymentMethods\":[]}");
        assertTrue(app.logIn(AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD));
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_ORDER_HISTORY_SELECTED);

        View window = app.current.getWindow().getDecorView();
        View name = window.findViewById(R.id.view_order_history_cell_name_tv);
        assertNotNull("no history row drawn", name);
        // The row is taken as the name view's grandparent, so this depends on that exact nesting
        // in the cell layout.
        View row = (View) name.getParent().getParent();
        View add = row.findViewById(R.id.view_order_history_cell_add_to_order_ib);
        View details = row.findViewById(R.id.view_order_history_cell_view_details_ib);
        // The details button is left out because it sits beside the add button; it is checked on
        // its own below.
        readDownwards(name, row.findViewById(R.id.view_order_history_cell_id_label_tv),
                row.findViewById(R.id.view_order_history_cell_description_tv), add);
        View overflow = row.findViewById(R.id.view_order_history_cell_remove_order_iv);
        // The overflow icon must share the name's top and start at or right of the name's right
        // edge. A name at left 16 with width 200 needs the icon's left to be at least 216.
        assertTrue("overflow icon not beside the date", top(overflow) == top(name) && left(overflow) >= left(name) + name.getWidth());
        assertTrue("buttons not side by side", top(details) == top(add) && left(details) >= left(add) + add.getWidth());
        app.show(add);
        app.show(details);
    }

    /**
     * Jobs 70 and 71: for a loyalty member, Home's offers card page and the barcode screen's reward
     * row show the reward's image, then its name, then its description.
     */
    @Test
    public void rewardsReadImageNameThenDescription() throws Exception {
        app = AccountManagementTest.startApp();
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        // Every offers card position is scrolled to in turn, so with more than one offers card the
        // last one ends up on screen.
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof OffersCardController) {
                home.cardRecycler.scrollToPosition(i);
            }
        }
        app.settle();
        // findViewById on the recycler searches only its children that are laid out, so a card
        // scrolled off screen is not found.
        assertNotNull("no offers page drawn", home.cardRecycler.findViewById(R.id.view_offers_card_page_title_tv));
        readDownwards(home.cardRecycler.findViewById(R.id.view_offers_card_page_item_iv),
                home.cardRecycler.findViewById(R.id.view_offers_card_page_title_tv),
                home.cardRecycler.findViewById(R.id.view_offers_card_page_description_tv));

        NavigationDrawer.pick(app, NavEvent.ROOT_BARCODE_SELECTED);
        View window = app.current.getWindow().getDecorView();
        // The first match in the window is used, and its own parent must hold the image that sits
        // above it.
        View reward = window.findViewById(R.id.view_queue_rewards_list_item_description_tv);
        assertNotNull("no reward row drawn", reward);
        readDownwards(((ViewGroup) reward.getParent()).findViewById(R.id.view_queued_rewards_list_item_iv), reward);
    }

    /**
     * Job 78: after an order, the feedback card on Home reads its image, title and text, then its
     * feedback and dismiss buttons, all inside the card, which is as high as its content; the feedback button's words
     * read on its colour.
     */
    @Test
    public void feedbackCardReadsTitleTextThenButtons() throws Exception {
        ShadowProcess.setPid(4242);
        app = AppDriver.startApp();
        Orders.placeOrder(app);
        Context context = RuntimeEnvironment.getApplication();
        // Fires the customer-voice receiver directly instead of waiting for an alarm, so the
        // feedback card is due at once.
        new CustomerVoiceAlarmReceiver().onReceive(context, new Intent(context, CustomerVoiceAlarmReceiver.class));
        CardViewHolder card = homeCard(FeedbackCardPresenter.class);
        View dismiss = card.itemView.findViewById(R.id.card_feedback_dismiss_button);
        readDownwards(card.itemView.findViewById(R.id.card_feedback_feedback_iv), card.itemView.findViewById(R.id.card_feedback_header_tv),
                card.itemView.findViewById(R.id.card_feedback_description_tv),
                card.itemView.findViewById(R.id.card_feedback_feedback_button), dismiss);
        assertHoldsAndWraps(card, dismiss);
        app.show(dismiss);
        app.savePng("target/screens/home-feedback-card.png");
        CardButtonsContrastTest.assertReadable(app, card.itemView.findViewById(R.id.card_feedback_feedback_button));
    }

    /**
     * Job 58: for a customer without a phone number, the collect-more-information card on Home reads
     * its title, image and text before its button, all inside the card, which is as high as its content.
     */
    @Test
    public void collectMoreInfoCardReadsTitleTextThenButton() throws Exception {
        app = AppDriver.startApp();
        // Creates a customer with no phone number through the server, then logs in as that
        // customer.
        AccountManagementTest.server(app, "PUT", "v1/Customers?verbose=true",
                "{\"Customer\":{\"EMail\":\"pat@example.com\",\"FirstName\":\"Pat\",\"LastName\":\"Plain\"},\"Password\":\"Passw0rd!\"}");
        assertTrue(app.logIn("pat@example.com", "Passw0rd!"));
        CardViewHolder card = homeCard(CmiCardPresenter.class);
        View button = card.itemView.findViewById(R.id.card_cmi_login_bt);
        readDownwards(card.itemView.findViewById(R.id.card_cmi_title_tv), card.itemView.findViewById(R.id.card_cmi_content_iv),
                card.itemView.findViewById(R.id.card_cmi_content_tv), button);
        assertHoldsAndWraps(card, button);
        app.show(button);
    }

    /**
     * Job 81: in a development build, a setting tapped in the dev settings list opens the override
     * dialog, which reads the setting's name, its value field, then Save and Cancel, each on screen.
     */
    @Test
    public void overrideSettingDialogReadsNameValueThenButtons() throws Exception {
        ShadowProcess.setPid(4242);
        app = AppDriver.startApp();
        // The dev-build property is set after start but before launchApp, and cleared in finally
        // so later tests do not run as a dev build. The dialog is already open by the time it is
        // cleared.
        System.setProperty(AppConfiguration.DEV_BUILD_PROPERTY, "true");
        try {
            app.launchApp();
            NavigationDrawer.pick(app, NavEvent.ROOT_DEV_SETTINGS_SELECTED);
            app.tap(app.current.findViewById(R.id.frag_dev_settings_edit_settings_btn));
            ListView settings = app.current.findViewById(R.id.site_list);
            assertNotNull(app.fragments().toString(), settings);
            // Taps the first row that the settings list has drawn.
            app.tap(settings.getChildAt(0));
        } finally {
            System.clearProperty(AppConfiguration.DEV_BUILD_PROPERTY);
        }
        OverrideSettingDialog override = app.fragment(OverrideSettingDialog.class);
        assertNotNull(app.fragments().toString(), override);
        View dialog = override.getDialog().getWindow().getDecorView();
        View save = dialog.findViewById(R.id.frag_override_setting_submit_btn);
        View cancel = dialog.findViewById(R.id.frag_override_setting_cancel_btn);
        readDownwards(dialog.findViewById(R.id.frag_override_setting_title_tv), dialog.findViewById(R.id.frag_override_setting_fet),
                save, cancel);
        app.show(save);
        app.show(cancel);
    }

    /**
     * Job 82: with the dynamic-URL promotion card on, its page on Home reads the promotion's title,
     * then its image and text, inside the card.
     */
    @Test
    public void dynamicUrlCardReadsTitleThenContent() throws Exception {
        ShadowProcess.setPid(4242);
        app = AppDriver.startServer();
        app.server.state().setSetting("MobileDynamicUrl1", "https://promo.example/offer");
        app.server.state().setSetting("MobileDynamicUrlPromotionCardEnabled", "true");
        // Makes the device's default time zone the only zone in dynamicUrlTimeZones, so the
        // promotion card's time-zone list includes the device's zone.
        FirebaseRemoteConfig.getInstance().setDefaults(
                Collections.<String, Object>singletonMap("dynamicUrlTimeZones", "[\"" + TimeZone.getDefault().getID() + "\"]"));
        app.launchApp();
        assertTrue(app.logIn(AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD));
        CardViewHolder card = homeCard(DynamicUrlCardController.class);
        View title = card.itemView.findViewById(R.id.view_dynamic_url_card_page_title_tv);
        assertNotNull("no promotion page drawn", title);
        readDownwards(title, card.itemView.findViewById(R.id.view_dynamic_url_card_page_content_iv),
                card.itemView.findViewById(R.id.view_dynamic_url_card_page_content_tv));
        // Only containment is checked here; the card's height is not compared with its content.
        assertHolds(card, card.itemView.findViewById(R.id.card_dynamic_url_vp));
    }

    /** Opens Home again through the drawer and scrolls its cards to the card of the given kind; its holder. */
    private CardViewHolder homeCard(Class<?> kind) {
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        // -1 means not found. The loop keeps the last matching position, not the first.
        int at = -1;
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (kind.isInstance(home.cardsAdapter.visibleCards.get(i))) {
                at = i;
            }
        }
        assertTrue("no " + kind.getSimpleName() + " on Home", at >= 0);
        // Scrolling and then settling lets the holder be bound and laid out.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        home.cardRecycler.scrollToPosition(at);
        app.settle();
        CardViewHolder card = (CardViewHolder) home.cardRecycler.findViewHolderForAdapterPosition(at);
        assertNotNull(kind.getSimpleName() + " not drawn", card);
        return card;
    }

    /** The card's CardView holds its last view and the card ends with it (not a window high). */
    private static void assertHoldsAndWraps(CardViewHolder card, View last) {
        assertHolds(card, last);
        // Allows the card's bottom to pass its last view's bottom by up to 100 pixels. With the
        // last view ending at 900, a card ending at 1000 passes and one ending at 1001 fails. A
        // card that ends above its content always passes.
        assertTrue("card ends at " + (top(card.itemView) + card.itemView.getHeight()) + ", its content at " + (top(last) + last.getHeight()),
                top(card.itemView) + card.itemView.getHeight() <= top(last) + last.getHeight() + 100);
    }

    /** The card's CardView holds the view. */
    private static void assertHolds(CardViewHolder card, View view) {
        View v = view;
        // Walks up the parents until it reaches the CardView. At the top of the tree the parent is
        // not a View, so v becomes null and the assertion fails.
        while (v != null && v != card.cardView) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertTrue("the card's CardView does not hold " + view, v == card.cardView);
    }

    /** Each view is shown, and its top on the screen is no higher than the bottom of the one before (no overlap). */
    public static void readDownwards(View... views) {
        // Starting at Integer.MIN_VALUE lets the first view pass the order check whatever its top
        // is.
        int bottom = Integer.MIN_VALUE;
        String before = "";
        for (View v : views) {
            // Uses the resource entry name when the view has an id, since NO_ID is -1. Otherwise
            // it falls back to the view's toString.
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
            // isShown also requires every ancestor to be visible, and width > 0 rejects views that
            // are visible but laid out with no width.
            assertTrue(name + " not shown", v.isShown() && v.getWidth() > 0);
            // Only vertical order is checked, and touching counts as in order. After a view with
            // top 100 and height 40, the next one passes at top 140 and fails at 139.
            assertTrue(name + " at " + top(v) + " above the end of " + before + " at " + bottom, top(v) >= bottom);
            bottom = top(v) + v.getHeight();
            before = name;
        }
    }

    private static int top(View v) {
        int[] at = new int[2];
        // Screen coordinates include each window's offset, so views in different parents and
        // windows can be compared.
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }
}
