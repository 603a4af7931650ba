/*
 * Stores the latest window insets on the toolbar and requests a new layout. It then returns a copy
 * of the insets with their system window insets marked as consumed.
 */
package app.ui.collapsingtoolbar;

import android.view.View;

import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final MultilineCollapsingToolbar toolbar;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        toolbar.lastInsets = insets;
        toolbar.requestLayout();
        return insets.consumeSystemWindowInsets();
    }

    public ToolbarInsetsListener(MultilineCollapsingToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
