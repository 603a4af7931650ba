/*
 * Both methods compute the same target y and differ only in the type of scroll view.
 */
package common.util;

import android.view.View;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls a form so that a field inside a container of the scroll view comes into sight and
 * takes the focus.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** containerTop is the top of the field's parent inside the scroll view; offset is added. */
    public static void scrollToView(View field, int containerTop, ScrollView scrollView, int offset) {
        // getTop is measured from the field's parent, so adding containerTop moves it into the
        // scroll view's content. Example: a container at 400, a field at 120 and an offset of -32
        // scroll to 488.
        scrollView.smoothScrollTo(0, containerTop + field.getTop() + offset);
        field.requestFocus();
    }

    /** The same as scrollToView, for a NestedScrollView. */
    public static void scrollToNestedView(View field, int containerTop, NestedScrollView scrollView, int offset) {
        scrollView.smoothScrollTo(0, containerTop + field.getTop() + offset);
        field.requestFocus();
    }
}
