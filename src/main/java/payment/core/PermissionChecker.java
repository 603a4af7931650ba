/*
 * Reports whether the calling process or the app itself holds a named Android permission,
 * answering true only for PERMISSION_GRANTED.
 */
package payment.core;

import android.content.Context;
import android.content.pm.PackageManager;

import payment.core.logging.Logger2;

public abstract class PermissionChecker {

    public boolean hasPermission(Context context, String permission) {
        try {
            int result = context.checkCallingOrSelfPermission(permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Logger2.logException(getClass(), 3, e);
            return false;
        }
    }
}
