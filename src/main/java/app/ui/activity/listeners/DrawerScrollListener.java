/*
 * Fades the toolbar background in step with the drawer slide, using the theme's title bar colour
 * with an alpha taken from the slide offset.
 */
package app.ui.activity.listeners;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;
import com.unionjoints.engage.R;

public final class DrawerScrollListener implements BaseDrawerManager.IOnDrawerScrolled {
    public final BaseActivity activity;
    public final Toolbar toolbar;

    public DrawerScrollListener(BaseActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /** The transparent toolbar takes the title bar colour as the drawer opens over it. */
    @Override
    public void toolbarAnimation(float slideOffset) {
        int color = activity.colorsManager.getThemeColor(R.color.titleBarBackground);
        // The offset is clamped to 0..1 before scaling, so 0.5 gives (int) 127.5 = 127, negative
        // values give 0 and values above 1 give 255.
        int alpha = (int) (255 * Math.min(1f, Math.max(0f, slideOffset)));
        toolbar.setBackgroundColor(ColorUtils.setAlphaComponent(color, alpha));
    }
}
