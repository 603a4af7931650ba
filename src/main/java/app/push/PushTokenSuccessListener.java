package app.push;

import c.p.t_2;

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
        c.h.b.k.a tokenResult = (c.h.b.k.a) value;
        // The token is stored before any third-party services are told of it.
        String token = tokenResult.a();
        service.logger.d("Push Service: ", "Token received");
        service.fcmIdStore.setFcmId(token);
        // Urban Airship is updated only if enabled and its flag is already set.
        if (service.coreConfiguration.isUrbanAirshipEnabled() && UAirship.x) {
            t_2.r0(service.context);
        }
        if (service.coreConfiguration.isAldeTorEnabled()) {
            // FlyBuy receives the raw token whenever it is enabled.
            FlyBuy.onNewPushToken(token);
        }
    }
}
