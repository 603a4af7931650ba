/*
 * Checks how Home's cards are laid out and drawn in the 1080x1920 window. Each test starts the
 * app, brings it to a given state and scrolls the card list to the card of the wanted type.
 * holder() then gives that card's holder. Heights, positions, line order and contrast are then
 * read from the laid-out views, with native graphics so drawn colours are real.
 * CardButtonsContrastTest shares holder() as well.
 */
package app.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.home.HomeFragment;
import app.home.cards.site.SiteCardPresenter;
import app.home.cards.site.SiteCardViewHolder;
import app.home.pendingorder.card.PendingOrderCardController;
import app.home.pendingorder.card.PendingOrderCardViewHolder;
import app.home.signupcard.SignUpCardPresenter;
import app.home.signupcard.SignUpCardViewHolder;
import app.jobs.checkout.Orders;
import app.jobs.launch.LaunchJobsTest;
import app.loyalty.offers.OffersCardController;
import app.loyalty.offers.OffersCardViewHolder;
import app.loyalty.presenter.PunchCardHolder;
import app.loyalty.punchcard.LoyaltyPunchCardPresenter;
import app.jobs.sites.HomeSiteCardJobTest;
import app.jobs.sites.SiteSearchJobsTest;
import app.navigation.NavEvent;
import app.obmevo.home.ObmeVoCardPresenter;
import app.obmevo.home.ObmeVoCardViewHolder;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Home's cards as drawn in the 1080x1920 window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCardsDrawnTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 6: from the app's start, the order-modes and sign-up cards are as high as their content
     * (the order modes' dividers thin lines), the sign-up card reads title, text, button, and a tap on its texts
     * opens the login; one swipe up brings the site card's name into the window.
     */
    @Test
    public void firstCardsAreContentHighAndOneSwipeReachesTheSiteCard() throws Exception {
        // Set before the app starts, so Home is first built with the device at that position.
        SiteSearchJobsTest.deviceAt(40.7306, -73.9866);
        app = AppDriver.startApp();
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
        HomeFragment home = app.fragment(HomeFragment.class);
        app.savePng("target/issue44/home-start.png");

        ObmeVoCardViewHolder modes = (ObmeVoCardViewHolder) holder(home, ObmeVoCardPresenter.class);
        SignUpCardViewHolder signUp = (SignUpCardViewHolder) holder(home, SignUpCardPresenter.class);
        assertNotNull("order-modes card not laid out", modes);
        assertNotNull("sign-up card not in the first window", signUp);
        for (View card : new View[] {modes.itemView, signUp.itemView}) {
            // Each card must take real space and less than 700 of the window's 1920 px, so both
            // fit the first screen together.
            assertTrue(card + " is " + card.getHeight() + " px high", card.getHeight() > 0 && card.getHeight() < 700);
        }
        for (View divider : new View[] {modes.getDivider1(), modes.getDivider2(), modes.getDivider3()}) {
            // At most 6 px, so each divider is a thin line and not a padded block.
            assertTrue("divider " + divider.getHeight() + " px high", divider.getHeight() <= 6);
        }
        HomeSiteCardJobTest.assertReadDownwards(signUp.titleView, signUp.descriptionView, signUp.loginButton);

        HomeJobsTest.swipeUp(app, 1000);
        app.savePng("target/issue44/home-swiped.png");
        RecyclerView.ViewHolder site = holder(home, SiteCardPresenter.class);
        assertNotNull("site card not laid out after one swipe", site);
        View name = HomeSiteCardJobTest.shownPage((SiteCardViewHolder) site)
                .findViewById(R.id.view_site_info_card_site_name);
        Rect at = new Rect();
        assertTrue("site name not drawn", name.isShown() && name.getGlobalVisibleRect(at));
        // The visible rect's height equal to the view's height means no part is clipped; a 60 px
        // name starting at 1900 would show only 20 px and fail.
        assertTrue("site name at " + at.toShortString(), at.top >= 0 && at.bottom <= 1920 && at.height() == name.getHeight());

        // Looked up again, since scrolling can rebind or recycle holders.
        signUp = (SignUpCardViewHolder) holder(home, SignUpCardPresenter.class);
        assertNotNull("sign-up card gone after one swipe", signUp);
        app.tap(signUp.container);
        // Any screen other than Home counts as having opened the login.
        assertTrue("reached " + app.current + " " + app.fragments(), !(app.current instanceof HomeActivity));
    }

    /**
     * Job 6: after an order is placed, Home's pending-order card page reads header, time label,
     * time, place label and place, one under another, each with its text, which reads on the card at 4.5:1 at
     * least.
     */
    @Test
    public void pendingOrderPageReadsInOrder() throws Exception {
        app = AppDriver.startApp();
        // A placed order is what makes Home show a pending-order card.
        Orders.placeOrder(app);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.current + " " + app.fragments(), home);
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof PendingOrderCardController) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        PendingOrderCardViewHolder card = (PendingOrderCardViewHolder) holder(home, PendingOrderCardController.class);
        assertNotNull("no pending-order card in " + home.cardsAdapter.visibleCards, card);
        // Assumes the pager's child at the current index is the page in view.
        View page = card.getPager().getChildAt(card.getPager().getCurrentItem());
        int[] ids = {R.id.card_pending_order_header_tv, R.id.card_pending_order_promise_time_label_tv,
                R.id.card_pending_order_promise_time_value_tv, R.id.card_pending_order_destination_label_tv,
                R.id.card_pending_order_destination_value_tv};
        View[] lines = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            lines[i] = page.findViewById(ids[i]);
            // Each line is brought on screen so its position and colours are measured as drawn.
            app.show(lines[i]);
        }
        app.savePng("target/issue44/home-pending-order.png");
        HomeSiteCardJobTest.assertReadDownwards(lines);
        // The fifth line is the destination value, which holds the site's name.
        assertEquals("Demo Kitchen Downtown", ((android.widget.TextView) lines[4]).getText().toString());
        for (View line : lines) {
            CardButtonsContrastTest.assertReadable(app, (android.widget.TextView) line);
        }
    }

    /**
     * Job 71: a loyalty member's punch card on Home is as high as its card, with no blank below, and
     * its header, reward and progress read on its drawn background; the offers card is as
     * high as its page's content and its indicator, and the page's texts read on the card.
     */
    @Test
    public void punchCardIsContentHigh() throws Exception {
        app = AppDriver.startApp();
        // Logs in as the loyalty member, so Home shows the punch card.
        assertTrue("login", app.logIn("dana@example.com", "Passw0rd!"));
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        // Home is reopened after the login, so it is built for the signed-in member.
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.current + " " + app.fragments(), home);
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof LoyaltyPunchCardPresenter) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        PunchCardHolder card = (PunchCardHolder) holder(home, LoyaltyPunchCardPresenter.class);
        assertNotNull("punch card not drawn", card);
        app.show(card.progressText);
        app.savePng("target/issue44/home-punch-card.png");
        // The space allowed under the card is its bottom margin plus the holder's bottom padding.
        int below = ((android.view.ViewGroup.MarginLayoutParams) card.cardView.getLayoutParams()).bottomMargin
                + card.itemView.getPaddingBottom();
        // A card bottom at 400 with margin 8 and padding 4 requires a 412 px holder; anything
        // taller is blank below the card.
        assertEquals("punch card's blank below its card", card.cardView.getBottom() + below, card.itemView.getHeight());
        for (TextView text : new TextView[] {card.headerText, card.rewardNameText, card.progressText}) {
            CardButtonsContrastTest.assertReadable(app, text);
        }

        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof OffersCardController) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        OffersCardViewHolder offers = (OffersCardViewHolder) holder(home, OffersCardController.class);
        assertNotNull("offers card not drawn", offers);
        View page = offers.pager.getChildAt(0);
        // The child whose left edge equals the pager's scroll is the page in view; child 0 is used
        // if none matches.
        for (int i = 0; i < offers.pager.getChildCount(); i++) {
            if (offers.pager.getChildAt(i).getLeft() == offers.pager.getScrollX()) {
                page = offers.pager.getChildAt(i);
            }
        }
        View content = page.findViewById(R.id.view_offers_card_page_cl);
        View box = offers.itemView.findViewById(R.id.card_offers_ll);
        app.show(content);
        app.savePng("target/issue59/home-offers-card.png");
        int[] item = new int[2], at = new int[2];
        offers.itemView.getLocationInWindow(item);
        content.getLocationInWindow(at);
        // A hidden (GONE) indicator takes no space, so it adds nothing to the allowed height.
        int indicator = offers.pageIndicator.getVisibility() == View.GONE ? 0 : offers.pageIndicator.getHeight();
        // Adds the content's offset inside the holder, its height, the indicator and every bottom
        // padding and margin around it. The holder may be no taller than this total.
        int high = at[1] - item[1] + content.getHeight() + indicator + box.getPaddingBottom()
                + offers.cardView.getPaddingBottom()
                + ((android.view.ViewGroup.MarginLayoutParams) offers.cardView.getLayoutParams()).bottomMargin
                + offers.itemView.getPaddingBottom();
        assertTrue("offers card " + offers.itemView.getHeight() + " px high for " + high + " px of content",
                offers.itemView.getHeight() <= high);
        for (int id : new int[] {R.id.view_offers_card_page_title_tv, R.id.view_offers_card_page_description_tv,
                R.id.view_offers_card_page_expiration_tv}) {
            TextView text = page.findViewById(id);
            // Texts not visible are skipped, since pages may hide an empty description or expiry.
            if (text.getVisibility() == View.VISIBLE) {
                CardButtonsContrastTest.assertReadable(app, text);
            }
        }

        // An order earns the member a second reward; the offers card then pages through both, and on
        // each page every dot is seen on the card and the chosen one apart from the others.
        Orders.comboCart(app);
        Orders.checkOutFromHome(app);
        Orders.click(app, Orders.reviewFromTip(app).placeOrderButton);
        NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        home = app.fragment(HomeFragment.class);
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof OffersCardController) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        offers = (OffersCardViewHolder) holder(home, OffersCardController.class);
        assertTrue("offers pages " + offers.pager.getAdapter().getCount(), offers.pager.getAdapter().getCount() > 1);
        for (int position = 0; position < offers.pager.getAdapter().getCount(); position++) {
            // Jumping without smooth scrolling lets settle() leave the pager at rest on that page
            // before the dots are checked.
            offers.pager.setCurrentItem(position, false);
            app.settle();
            app.show(offers.pageIndicator);
            LaunchJobsTest.assertDotsSeen(offers.pageIndicator, position);
        }
    }

    /** The holder of the first card of the type, or null if it is not laid out. */
    static RecyclerView.ViewHolder holder(HomeFragment home, Class<?> type) {
        // Finds the first visible card of the type; findViewHolderForAdapterPosition gives null
        // when that position has no laid-out holder.
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (type.isInstance(home.cardsAdapter.visibleCards.get(i))) {
                return home.cardRecycler.findViewHolderForAdapterPosition(i);
            }
        }
        // Having no card of the type at all is a failure, unlike a card that exists but isn't laid
        // out yet.
        throw new AssertionError("no " + type.getSimpleName() + " in " + home.cardsAdapter.visibleCards);
    }
}
