// Stand-in for the calls of Firebase instance ids (com.google.firebase.iid.FirebaseInstanceId, the real library)
// that need Google Play services on the device, which this host has not: a Robolectric shadow, named in
// src/test/resources/robolectric.properties, so the tests and the start use it. FirebaseApp, its init provider and
// FirebaseInstanceId.getInstance stay real.
package stubs.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {

    /** The placeholder push token handed out, as Google Play services would hand out a device's token. */
    public static final String TOKEN = "placeholder-push-token";

    /** The instance id and its push token, answered at once. */
    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        // The real call resolves only after Google Play services answers, and it can fail; this
        // task never fails.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return "placeholder-instance-id";
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }

    /** Resetting the instance id keeps nothing here to reset. */
    @Implementation
    protected void deleteInstanceId() {
    }

    /** The token check FirebaseInstanceId starts in the background once it is made (a sync with Google's servers). */
    @Implementation
    protected void zzi() {
    }
}
