/*
 * Asserts layout relations between views in coordinates relative to a common ancestor, so results
 * do not depend on how far a page is scrolled. at gives the offsets that readDown and readAcross
 * compare. drawn first checks that each view is shown and has a size, and name labels the
 * failures.
 */
package app.jobs.checkout;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;

/** Where views are drawn, read as a customer reads a screen: one under another, or side by side, none overlapping. */
public final class Drawn {

    private Drawn() {
    }

    /** The view's top and left inside the ancestor, in px (so a scrolled page reads the same). */
    public static int[] at(View view, View ancestor) {
        int x = 0;
        int y = 0;
        View v = view;
        while (v != ancestor) {
            // A view's own scroll moves its content, not the view, so only the scroll of views
            // between it and the ancestor is taken off. The loop stops at the ancestor, so its own
            // scroll is never taken off. A view at top 40, in a layout at top 500, inside a
            // ScrollView ancestor scrolled by 300, gets y 540 at any scroll.
            x += v.getLeft() - (v == view ? 0 : v.getScrollX());
            y += v.getTop() - (v == view ? 0 : v.getScrollY());
            ViewParent parent = v.getParent();
            // Reaching the root without meeting the ancestor fails the test; when the view is the
            // ancestor itself, the result is 0, 0.
            if (!(parent instanceof View)) {
                throw new AssertionError(view + " is not inside " + ancestor);
            }
            v = (View) parent;
        }
        return new int[] {x, y};
    }

    private static String name(View v) {
        // A view with no id, or with an id its resources do not know, throws here and is named by
        // its class instead.
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName();
        }
    }

    private static void drawn(View v) {
        assertTrue(name(v) + " not drawn (" + v.getWidth() + "x" + v.getHeight() + ", shown " + v.isShown() + ")",
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** Each view is drawn, with a size, and starts below the end of the one before it. */
    public static void readDown(View ancestor, View... views) {
        for (int i = 0; i < views.length; i++) {
            drawn(views[i]);
            if (i > 0) {
                // The top must be at or below the previous view's bottom, so views may not
                // overlap: bottom 120 with top 120 passes, top 119 fails.
                int bottom = at(views[i - 1], ancestor)[1] + views[i - 1].getHeight();
                int top = at(views[i], ancestor)[1];
                assertTrue(name(views[i]) + " (top " + top + ") is not under " + name(views[i - 1]) + " (bottom " + bottom + ")",
                        top >= bottom);
            }
        }
    }

    /** Each view is drawn, with a size, in the same row as the one before it and to the right of its end. */
    public static void readAcross(View ancestor, View... views) {
        for (int i = 0; i < views.length; i++) {
            drawn(views[i]);
            if (i > 0) {
                int[] a = at(views[i - 1], ancestor);
                int[] b = at(views[i], ancestor);
                assertTrue(name(views[i]) + " (left " + b[0] + ") is not right of " + name(views[i - 1]) + " (right "
                        + (a[0] + views[i - 1].getWidth()) + ")", b[0] >= a[0] + views[i - 1].getWidth());
                assertTrue(name(views[i]) + " is not in the row of " + name(views[i - 1]),
                        b[1] < a[1] + views[i - 1].getHeight() && a[1] < b[1] + views[i].getHeight());
            }
        }
    }
}
