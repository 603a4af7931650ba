/*
 * Covers the curbside pickup job end to end against a test server. It places a curbside order with
 * car details and matches the server's recorded curbside order to the app's pending order. It then
 * checks in, which produces two state events, and starts the presence service by hand to see it
 * advertise over Bluetooth and stop through its notification action. The remaining tests cover
 * review refusing an order with no car make, and push registration storing the token Firebase
 * returns. Every test signs in as the same user through the shared Orders helpers.
 */
package app.jobs.postorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattServer;
import android.content.Intent;
import app.bluetooth.advertise.PresenceLocator;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.jobs.checkout.Orders;
import app.order.cancel.CheckInConfirmationFragment;
import app.order.cancel.OrderDetailsFragment2;
import app.start.AppDriver;
import com.google.gson.JsonObject;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.message.push.PushRegistrationService;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState;
import com.radiusnetworks.flybuy.sdk.presence.PresenceService;
import com.unionjoints.engage.R;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import stubs.firebase.ShadowFirebaseInstanceId;

/** Job 83: curbside pickup (curbside on: the company's curbside app token), and the push registration it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CurbsideJobTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // A device process has a non-zero id; Robolectric's is 0, which the app reads as "not launched".
        ShadowProcess.setPid(4242);
        // The process id is set before the driver starts, so the app sees itself as launched from
        // the first step.
        app = AppDriver.startServer();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 83: a curbside order with the car's details makes the curbside order for the app's order; checking in
     * from its page sends "on my way", then the check-in itself sends "waiting"; the presence service, started with
     * a locator, opens its GATT service, advertises in the foreground, and its stop action ends it.
     */
    @Test
    public void curbsideOrderThenCheckIn() throws Exception {
        // The curbside client takes the server address once, when its class loads (once a run, as once a process),
        // so one test alone turns curbside on.
        app.server.state().setEncryptedSetting("flybuyapptokenandroid", "curbside-app-token");
        // Two menu items, 11 and 31, at the cart's site.
        OrderReviewFragment review = curbsideReview(11, 31);
        app.type(review.vehicleMakeField, "Subaru");
        app.type(review.vehicleModelField, "Outback");
        app.type(review.vehicleColorField, "Green");
        // The order id is read before placing, so the pending order on the next page can be
        // matched against it.
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        Orders.click(app, review.placeOrderButton);

        // The server keeps every curbside order the app created; exactly one means placing made a
        // single curbside order.
        List<JsonObject> curbside = app.server.curbsideOrders();
        assertEquals(curbside.toString(), 1, curbside.size());
        OrderDetailsFragment2 page = app.fragment(OrderDetailsFragment2.class);
        assertNotNull(app.fragments().toString(), page);
        PendingOrder pending = page.getPendingOrder();
        assertEquals(orderId, pending.getOrderId());
        // The curbside order's partner identifier is the app order's number, sent as a string.
        assertEquals(String.valueOf(pending.getOrder().getOrderNumber()), curbside.get(0).get("partner_identifier").getAsString());
        // The car type joins make and model with a space; the colour is not part of it.
        assertEquals("Subaru Outback", curbside.get(0).get("customer_car_type").getAsString());
        // The pending order keeps the id the server gave the curbside order, which links the two
        // records.
        assertEquals(curbside.get(0).get("id").getAsInt(), (int) pending.getAldeTorOrderId());
        assertEquals(CustomerState.CREATED, pending.getAldeTorCustomerState());

        // The first click sends the "en_route" event and the second sends "waiting", so the order
        // of the two events below follows the order of the clicks.
        Orders.click(app, page.bbContinue);
        Orders.click(app, page.bbContinue);
        assertNotNull(app.fragments().toString(), app.fragment(CheckInConfirmationFragment.class));
        List<JsonObject> events = app.server.curbsideEvents();
        assertEquals(events.toString(), 2, events.size());
        assertEquals("en_route", events.get(0).get("customer_state").getAsString());
        assertEquals("waiting", events.get(1).get("customer_state").getAsString());
        // The server's curbside order takes the state of the last event.
        assertEquals("waiting", app.server.curbsideOrders().get(0).get("customer_state").getAsString());
        presenceAdvertisesUntilStopped();
    }

    /**
     * Curbside presence: the service, started as the system starts it, with a locator, under Bluetooth (on, LE
     * advertising supported) and its install-time permissions.
     */
    private void presenceAdvertisesUntilStopped() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // These permissions are granted before the service starts, since it works with the
        // Bluetooth adapter.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        // A random UUID ensures that the GATT service found below is the one built from this
        // locator.
        UUID uuid = UUID.randomUUID();
        // Clearing first makes getNextStartedService return exactly the intent started on the next
        // line.
        shadowOf(context).clearStartedServices();
        context.startService(new Intent(context, PresenceService.class).putExtra("extra_presence_service_locator",
                new PresenceLocator(uuid, new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, 1, 2, "payload", -59)));
        Intent started = shadowOf(context).getNextStartedService();
        // Resolving the intent shows the service is declared where the package manager can find
        // it.
        assertNotNull(context.getPackageManager().resolveService(started, 0));
        // The controller is built from the started intent, so the service receives the locator
        // extra in it.
        ServiceController<PresenceService> presence = Robolectric.buildService(PresenceService.class, started).create();
        // Flags 0 and start id 1 for the first start command.
        presence.startCommand(0, 1);
        // The GATT server is a private field, so reflection reads it.
        BluetoothGattServer gatt = ReflectionHelpers.getField(presence.get(), "gattServer");
        // The service built from this UUID holds two characteristics.
        assertEquals(2, gatt.getService(uuid).getCharacteristics().size());
        ShadowBluetoothLeAdvertiser advertiser = shadowOf(adapter.getBluetoothLeAdvertiser());
        // One advertising set is requested while the service runs.
        assertEquals(1, advertiser.getAdvertisingSetRequestCount());
        Notification foreground = shadowOf(presence.get()).getLastForegroundNotification();
        assertNotNull(foreground);
        // Its notification's stop action ends it.
        foreground.actions[0].actionIntent.send();
        // The second start command, with start id 2, carries the stop action.
        presence.withIntent(shadowOf(context).getNextStartedService()).startCommand(0, 2);
        // The advertising request count is back to zero once the stop action is handled.
        assertEquals(0, advertiser.getAdvertisingSetRequestCount());
        assertTrue(shadowOf(presence.get()).isForegroundStopped());
        assertTrue(shadowOf(presence.get()).isStoppedBySelf());
    }

    /** Signs in, fills a curbside cart of the menu items and checks out with a new card to the review page. */
    private OrderReviewFragment curbsideReview(int... menuItemIds) throws Exception {
        Orders.launch(app);
        Orders.login(app, "dana@example.com", "Passw0rd!");
        Orders.fillCart(app, 1, 4, menuItemIds);
        Orders.checkOutFromHome(app);
        // The tip page's continue button is found by id in the fragment's view.
        Orders.click(app, app.fragment(TipFragment.class).getView().findViewById(R.id.frag_tip_continue_bb));
        PaymentFragment2 payment = app.fragment(PaymentFragment2.class);
        Orders.enterNewCard(app, payment);
        // Submitting the new card moves checkout on to review, which must then be the current
        // fragment.
        Orders.click(app, payment.submitButton);
        OrderReviewFragment review = app.fragment(OrderReviewFragment.class);
        assertNotNull(app.fragments().toString(), review);
        return review;
    }

    /** Job 83, refused: a curbside order with no car make stays on review with the required-input error, unplaced. */
    @Test
    public void curbsideOrderWithoutCarMakeIsRefused() throws Exception {
        // One menu item is enough here, since the order is refused before it is placed.
        OrderReviewFragment review = curbsideReview(11);
        app.type(review.vehicleModelField, "Outback");
        app.type(review.vehicleColorField, "Green");
        int orderId = Orders.component().provideOrderButlerProvider.get().getCurrentOrderId();
        Orders.click(app, review.placeOrderButton);
        // The error text sits on the make field's input layout; String.valueOf also turns a null
        // error into text, so a missing error fails with a readable message.
        assertEquals("Error empty required input", String.valueOf(review.vehicleMakeField.inputLayout.getError()));
        // The server status is still 2 after the click, the same status the order had before
        // placing.
        assertEquals(2, app.server.state().orderStatus(orderId));
        assertNotNull(app.fragment(OrderReviewFragment.class));
    }

    /**
     * PushRegistrationService without a stored token: started after login, it asks Firebase for the token, which
     * its listener stores.
     */
    @Test
    public void registrationWithoutAStoredTokenStoresTheNewToken() {
        Orders.launch(app);
        IDeviceButler device = Orders.component().provideDeviceButlerProvider.get();
        // Clearing the stored token before login makes the login start the registration service.
        device.setFcmId(null);
        Orders.login(app, "dana@example.com", "Passw0rd!");
        // The started service is only recorded, not run, so the test fetches its intent here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushRegistrationService.class.getName(), started.getComponent().getClassName());
        // onHandleIntent is called directly on the created service, since creating it does not run
        // its work.
        Robolectric.buildIntentService(PushRegistrationService.class, started).create().get().onHandleIntent(started);
        // Settling lets the token listener run and store the token.
        app.settle();
        assertEquals(ShadowFirebaseInstanceId.TOKEN, device.getFcmId());
    }
}
