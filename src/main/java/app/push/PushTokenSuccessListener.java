/*
 * Handles a successful Firebase token request by storing the token on the device butler and
 * forwarding it to whichever push integrations are enabled.
 */
package app.push;

import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import com.google.android.gms.tasks.OnSuccessListener;
import com.norsarel.ao.core.control.message.push.PushRegistrationService;
import com.radiusnetworks.flybuy.sdk.FlyBuy;
import com.urbanairship.UAirship;

public final class PushTokenSuccessListener implements OnSuccessListener {

    public PushTokenSuccessListener(PushRegistrationService pushRegistrationService) {
        this.pushRegistrationService = pushRegistrationService;
    }

    public final PushRegistrationService pushRegistrationService;

    @Override
    public final void onSuccess(Object value) {
        PushRegistrationService service = this.pushRegistrationService;
        // Any result that is not an InstanceIdResult throws ClassCastException here.
        com.google.firebase.iid.InstanceIdResult tokenResult = (com.google.firebase.iid.InstanceIdResult) value;
        String token = tokenResult.getToken();
        service.logger.d("Push Service: ", "Token received");
        service.deviceButler.setFcmId(token);
        // Airship is told only when enabled and already taking off, and it is passed the context,
        // not the token.
        if (service.settingsButler.isUrbanAirshipEnabled() && UAirship.isFlying()) {
            AirshipFirebaseIntegration.processNewToken(service.context);
        }
        // Independent of the Airship check, so both integrations can receive the same token.
        if (service.settingsButler.isAldeTorEnabled()) {
            FlyBuy.onNewPushToken(token);
        }
    }
}
