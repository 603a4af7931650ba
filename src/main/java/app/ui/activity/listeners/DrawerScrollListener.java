package app.ui.activity.listeners;

import androidx.appcompat.widget.Toolbar;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;

/**
 * Keeps the activity and toolbar paired so drawer scroll callbacks can reach both.
 */
public final class DrawerScrollListener implements BaseDrawerManager.IOnDrawerScrolled {
    public final BaseActivity activity;
    public final Toolbar toolbar;

    public DrawerScrollListener(BaseActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }
}
