package app.jobs.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.checkout.tip.PaymentFragment;
import app.checkout.tip.TipFragment;
import app.start.AppDriver;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 36 with a company whose payments go through Braintree: the app's part up to the drop-in UI. */
@RunWith(RobolectricTestRunner.class)
public class BraintreeDropInTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startServer();
        app.server.state().setSetting("PaymentTypeEnabled", "bt");
        Orders.launch(app);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 36: the payment page is the drop-in one, gets a client token from the server, and choosing "pay now"
     * starts the SDK's DropInActivity (request 666) with that token; the SDK's own screen is not driven here.
     */
    @Test
    public void payNowStartsDropInWithTheServerToken() throws Exception {
        Orders.toTip(app);
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment payment = app.fragment(PaymentFragment.class);
        assertNotNull(app.fragments().toString(), payment);
        String token = Orders.component().providePaymentButlerProvider.get().getBraintreePaymentToken();
        assertTrue(String.valueOf(token), token != null && token.startsWith("bt-"));

        app.tap(payment.paymentWidget.payNowContainer);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(app.current).getNextStartedActivityForResult();
        assertNotNull("drop-in not started", started);
        assertEquals(DropInActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(666, started.requestCode);
        DropInRequest request = started.intent.getParcelableExtra("com.braintreepayments.api.EXTRA_CHECKOUT_REQUEST");
        assertEquals(token, request.getAuthorization());
    }

    /** Job 36, no client token: with the server out of reach the payment page tells the user so. */
    @Test
    public void tokenFailureIsShown() throws Exception {
        Orders.toTip(app);
        app.server.stop();
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        assertNotNull(app.fragments().toString(), app.fragment(PaymentFragment.class));
        assertEquals(app.fragments().toString(), "Error get customer payment failed", Orders.notice(app));
    }
}
