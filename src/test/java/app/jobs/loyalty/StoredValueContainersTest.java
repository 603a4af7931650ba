/*
 * A Robolectric test, drawn with native graphics, of the stored-value header's loading switch. It
 * opens the stored-value screen for the seeded member and checks that the balance view lies inside
 * its container. It then forces loading on and off and checks which of the balance and the
 * progress bar is shown after each frame.
 */
package app.jobs.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.jobs.account.AccountManagementTest;
import app.jobs.checkout.PaymentAndQuickReviewContainersTest;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.storedvalue.StoredValueFragment;
import com.norsarel.ao.core.ui.custom.widget.loyalty.StoredValueHeaderWidget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The stored-value header's balance container holds the views it shows and hides. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoredValueContainersTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // Starts the app with AccountManagementTest's seeded account, so the header has a balance
        // to show.
        app = AccountManagementTest.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 72: the stored-value header shows the balance inside its balance container; while it
     * loads again (as its refresh does) the balance is hidden with its container and the spinner shows.
     */
    @Test
    public void storedValueBalanceHidesWithItsContainer() throws Exception {
        AccountManagementTest.logIn(app, AccountManagementTest.EMAIL, AccountManagementTest.PASSWORD);
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        NavigationDrawer.pick(app, NavEvent.ROOT_STORED_VALUE_SELECTED);
        StoredValueFragment storedValue = app.fragment(StoredValueFragment.class);
        assertNotNull(app.fragments().toString(), storedValue);
        StoredValueHeaderWidget header = storedValue.storedValueHeader;
        app.savePng("target/stored-value-header.png");
        // inside checks the balance view's placement against the container's, so hiding the
        // container must also hide the balance.
        assertTrue(PaymentAndQuickReviewContainersTest.inside(header.balanceView, header.balanceContainer));
        app.show(header.balanceView);

        // setLoading is called directly, as a refresh would, and the frame has to run before
        // visibility reflects the change.
        header.setLoading(true);
        app.frame();
        // isShown also looks at the parents, so this fails if only the balance view itself was
        // hidden but its container stayed visible.
        assertFalse("balance shown while loading", header.balanceView.isShown());
        app.show(header.progressBar);
        // Turning loading off must bring the balance back, so the switch has to work in both
        // directions and not only once.
        header.setLoading(false);
        app.frame();
        app.show(header.balanceView);
    }
}
