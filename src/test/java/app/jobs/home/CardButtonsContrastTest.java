/*
 * Checks that the text on Home's card buttons stands out from the colour actually drawn under it.
 * The test moves Home from the guest state to signed in with an order and a cart, then finds each
 * card's holder. assertReadable() shows a view, samples its drawn background through DrawnColours,
 * and blends the text colour over that background. It then asserts a contrast of at least 4.5.
 * Other tests reuse it for any text on a card.
 */
package app.jobs.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import app.home.HomeFragment;
import app.home.signupcard.SignUpCardPresenter;
import app.home.signupcard.SignUpCardViewHolder;
import app.jobs.checkout.DrawnColours;
import app.jobs.checkout.Orders;
import app.jobs.history.HistoryJobsTest;
import app.jobs.menu.MenuFlow;
import app.orderhistory.card.OrderHistoryCardPresenter;
import app.orderhistory.card.OrderHistoryCardViewHolder;
import app.start.AppDriver;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The words of Home's card buttons read on the buttons' drawn colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardButtonsContrastTest {

    private AppDriver app;

    @After
    public void stop() {
        // The app is created inside the test, so it can still be null here if starting failed.
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 6: a guest's sign-up card log-in button; then, signed in with a past order and a cart, the order-history
     * card's quick-order button and the cart card's Continue: each one's text contrasts with its drawn background.
     */
    @Test
    public void cardButtonsReadOnTheirColour() throws Exception {
        app = AppDriver.startApp();
        HomeFragment home = app.fragment(HomeFragment.class);
        // holder() fails the test when no sign-up card exists and returns null when the card isn't
        // laid out, which the next line catches.
        SignUpCardViewHolder signUp = (SignUpCardViewHolder) HomeCardsDrawnTest.holder(home, SignUpCardPresenter.class);
        assertNotNull("sign-up card not laid out", signUp);
        assertReadable(app, signUp.loginButton);

        HistoryJobsTest.placeOrder(app, "1001", "My usual");
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.fillCart(app, 1, 1, 11);
        // Relaunching brings the app back to Home with the new cart and login, so the cart card
        // shows.
        app.launchApp();
        assertReadable(app, MenuFlow.cartCard(app).continueButton);

        home = app.fragment(HomeFragment.class);
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof OrderHistoryCardPresenter) {
                home.cardRecycler.scrollToPosition(i);
                app.settle();
            }
        }
        OrderHistoryCardViewHolder history = (OrderHistoryCardViewHolder) HomeCardsDrawnTest.holder(home, OrderHistoryCardPresenter.class);
        assertNotNull("order-history card not laid out", history);
        app.savePng("target/screens/home-card-buttons.png");
        assertReadable(app, history.quickOrderButton);
    }

    /**
     * The view's text colour (laid over the background when see-through) against the colour drawn most in it, behind
     * its words, as a reader sees them: 4.5 at least.
     */
    public static void assertReadable(AppDriver app, TextView view) {
        // Uses the colour the view draws its text in now, for its current state.
        assertReadable(app, view, view.getCurrentTextColor(), view.getText());
    }

    /** The same for words that a view draws itself in the colour (a collapsing toolbar's title). */
    public static void assertReadable(AppDriver app, View view, int colour, CharSequence words) {
        // The view must be on screen and drawn before its pixels can be sampled.
        app.show(view);
        int background = DrawnColours.behind(DrawnColours.draw(view), view);
        // Blends the text's alpha over the background, so half-transparent text is judged as the
        // colour a reader sees, not as its raw value.
        int text = ColorUtils.compositeColors(colour, background);
        double ratio = DrawnColours.contrast(text, background);
        // The failure message gives both colours and the ratio, enough to see which side must
        // change.
        assertTrue("'" + words + "': " + DrawnColours.hex(text) + " on " + DrawnColours.hex(background)
                + ", contrast " + ratio, ratio >= 4.5);
    }
}
