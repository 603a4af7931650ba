/*
 * Gives a short vibration as click feedback, and does nothing without the VIBRATE permission or a
 * vibrator service.
 */
package app.favorites;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Helper for haptic click feedback.
 */
public class Haptics {

    /**
     * No initial delay, then 20 ms of vibration.
     */
    public static final long[] VIBRATE_PATTERN = { 0, 20};

    public static void vibrate(final Context context)
    {
        if (context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
        {
            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null)
            {
                // From Android 8.0 a 20 ms one-shot at amplitude 200 of 255 is used; older
                // versions play the pattern, where -1 means it does not repeat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    vibrator.vibrate(VibrationEffect.createOneShot(20, 200));
                else
                    vibrator.vibrate(VIBRATE_PATTERN, -1);
            }
        }
    }

}
