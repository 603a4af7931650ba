package app.jobs.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.DialogFragment;
import app.jobs.account.AccountManagementTest;
import app.jobs.home.NavigationDrawer;
import app.login.account.CollectMoreInfoFragment;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.navigation.NavEvent;
import app.permission.priming.PermissionPrimingDialog;
import app.start.AppDriver;
import app.storedvalue.StoredValueFragment;
import com.norsarel.ao.core.ui.custom.widget.loyalty.StoredValueHeaderWidget;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The stored-value header's balance and the collect-more-information card hold the views they show and hide
 * (issue 46, item 1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoredValueAndMoreInfoContainersTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AccountManagementTest.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** True when the view stands inside the container. */
    private static boolean inside(View view, View container) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == container) {
                return true;
            }
        }
        return false;
    }

    /**
     * Job 72, issue 46 item 1: the stored-value header shows the balance inside its balance container; while it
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
        assertTrue(inside(header.balanceView, header.balanceContainer));
        app.show(header.balanceView);

        header.setLoading(true);
        app.frame();
        assertFalse("balance shown while loading", header.balanceView.isShown());
        app.show(header.progressBar);
        header.setLoading(false);
        app.frame();
        app.show(header.balanceView);
    }

    /**
     * Job 58, issue 46 item 1: after a login without a phone number, the collect-more-information card is drawn
     * around the phone field; the loyalty section the code hides (no loyalty number asked) hides its fields.
     */
    @Test
    public void moreInfoCardHoldsItsFieldsAndHidesTheLoyaltySection() throws Exception {
        AccountManagementTest.server(app, "PUT", "v1/Customers?verbose=true",
                "{\"Customer\":{\"EMail\":\"pat@example.com\",\"FirstName\":\"Pat\",\"LastName\":\"Plain\"},\"Password\":\"Passw0rd!\"}");
        app.navigate(NavEvent.LOGIN_REQUIRED, null);
        app.tap(app.fragment(LoginLandingFragment.class).emailLoginButton.rightButton.container);
        LoginFragment login = app.fragment(LoginFragment.class);
        login.usernameField.setText("pat@example.com");
        login.passwordField.setText("Passw0rd!");
        app.tap(login.loginButton.rightButton.container);
        DialogFragment offer = app.fragment(PermissionPrimingDialog.class);
        if (offer != null && offer.getDialog() != null) {
            View notNow = offer.getDialog().findViewById(R.id.frag_permission_priming_decline_btn);
            if (notNow != null) {
                app.tap(notNow);
            }
        }
        CollectMoreInfoFragment cmi = app.fragment(CollectMoreInfoFragment.class);
        assertNotNull(app.current + " " + app.fragments(), cmi);
        app.savePng("target/collect-more-info.png");

        app.show(cmi.cardLayout);
        assertTrue(inside(cmi.phoneNumberField, cmi.cardLayout));
        app.show(cmi.phoneNumberField);
        View loyaltySection = cmi.getView().findViewById(R.id.view_cmi_card_loyalty_section_ll);
        assertEquals(View.GONE, loyaltySection.getVisibility());
        assertFalse("loyalty number shown in a hidden section", cmi.loyaltyNumberField.isShown());
        assertFalse(cmi.loyaltyAlternatorButton.isShown());
    }
}
