/*
 * Logs a failed push token request through the registration service's logger.
 */
package app.push;

import com.google.android.gms.tasks.OnFailureListener;
import com.norsarel.ao.core.control.message.push.PushRegistrationService;

public final class PushTokenFailureListener implements OnFailureListener {

    public PushTokenFailureListener(PushRegistrationService pushRegistrationService) {
        this.pushRegistrationService = pushRegistrationService;
    }

    public final PushRegistrationService pushRegistrationService;

    @Override
    public final void onFailure(Exception exception) {
        // A null exception message is logged as "Token Failed with null".
        this.pushRegistrationService.logger.d("Push Service: ", "Token Failed with " + exception.getMessage());
    }
}
