/*
 * Styles a challenge button from a ButtonCustomization. The text size is always set; a typeface
 * from the app's assets is applied when a font name is given and loads; and a new GradientDrawable
 * replaces the background. A failed font load is logged at debug level and leaves the typeface
 * unchanged.
 */
package c.f.c.a.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.cardinalcommerce.shared.userinterfaces.ButtonCustomization;

import java.util.Objects;

public class ButtonStyler {
	public static String TAG = "c.f.c.a.h.c";
	public static EventLogger logger = EventLogger.DEFAULT;

    /**
     *<p>Applies the text size, the customization's typeface and a plain background to the button.<br /></p>
     */
    public static void applyStyle(Button b,
                                  ButtonCustomization buttonCustomization,
                                  Activity activity) {
        // A null customization throws NullPointerException before the button is touched.
        Objects.requireNonNull(buttonCustomization);

        // Customization's size in the default unit, scaled pixels.
        b.setTextSize(buttonCustomization.getTextFontSize());
        if (buttonCustomization.getTextFontName() != null) {
            Typeface typeface = loadTypeface(buttonCustomization.getTextFontName(), activity);
            if (typeface != null) {
                b.setTypeface(typeface);
            }
        }

        // A GradientDrawable with no colors set replaces whatever background the button had.
        b.setBackground(new GradientDrawable());
    }

    public static Typeface loadTypeface(String fontName, Activity activity) {
        Typeface tf = null;
        String font = fontName;
        try {
            // fontName is resolved as a path inside the app's assets; a missing or unreadable file
            // makes createFromAsset throw, so null is returned.
            tf = Typeface.createFromAsset(activity.getAssets(), font);
        } catch (Exception e) {
            logger.logDebug(TAG, e.getMessage());
        }
        return tf;
    }
}
