package app.ui.collapsingtoolbar;

import android.view.View;

import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;

import p.i.j.j;
import p.i.j.w_2;

/**
 * Hands window insets to the toolbar.
 */
public final class ToolbarInsetsListener implements j {
    public final MultilineCollapsingToolbar toolbar;

    @Override
    public final w_2 a(View v, w_2 insets) {
        // The insets are stored on the toolbar, and a layout pass is requested so they are
        // applied.
        toolbar.lastInsets = insets;
        toolbar.requestLayout();
        return insets.a();
    }

    public ToolbarInsetsListener(MultilineCollapsingToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
