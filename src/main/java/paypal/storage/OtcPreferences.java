package paypal.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context and the "PayPalOTC" shared preferences.
 */
public class OtcPreferences {

    /**
     * Stored as the application context so that holding these preferences never keeps an Activity
     * alive.
     */
    public final Context appContext;
    public final SharedPreferences preferences;

    public OtcPreferences(Context context) {
        appContext = context.getApplicationContext();
        // MODE_PRIVATE limits the "PayPalOTC" file to this app's own user id.
        preferences = appContext.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE);
    }
}
