/*
 * Draws a view's whole window into a bitmap once, then reads pixels from it. at reads a single
 * point, behind finds the most common colour inside a view, contrast compares two such colours,
 * and hex prints one for failure messages.
 */
package app.jobs.checkout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The colours a screen is drawn with, read from its pixels, and the contrast between two of them. */
public final class DrawnColours {

    private DrawnColours() {
    }

    /** Draws the window the view stands in, as a frame does. */
    public static Bitmap draw(View view) {
        View root = view.getRootView();
        // The root must already be laid out with a nonzero size, because createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The drawn colour at the point (dx, dy) of the view, in the view's own coordinates. */
    public static int at(Bitmap screen, View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The point must lie inside the bitmap, or getPixel throws.
        return screen.getPixel(at[0] + dx, at[1] + dy);
    }

    /** The colour drawn most inside the view's bounds in the window: the background its words stand on. */
    public static int behind(Bitmap screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Map<Integer, Integer> counts = new HashMap<>();
        // Both loops are clamped to the bitmap, so a view partly off screen counts only its drawn
        // pixels. A view wholly off screen, or of zero size, leaves counts empty, and
        // Collections.max then throws.
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), screen.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), screen.getHeight()); y++) {
                counts.merge(screen.getPixel(x, y), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** WCAG's contrast ratio of two opaque colours, 1 (none) to 21 (black on white). */
    public static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // 0.05 is added to both sides, so white on black gives (1 + 0.05) / (0 + 0.05) = 21, and
        // two equal colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        // Alpha is ignored, so the ratio holds only for opaque colours.
        return 0.2126 * channel(Color.red(c)) + 0.7152 * channel(Color.green(c)) + 0.0722 * channel(Color.blue(c));
    }

    private static double channel(int v) {
        double s = v / 255.0;
        // Turns an sRGB channel into linear light: small values scale down linearly, and the rest
        // follow the 2.4 power curve.
        return s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }

    public static String hex(int c) {
        // Masks off alpha and prints six hex digits, so 0xFF102030 prints #102030.
        return String.format("#%06X", c & 0xFFFFFF);
    }
}
