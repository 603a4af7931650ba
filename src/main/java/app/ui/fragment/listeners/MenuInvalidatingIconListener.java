/*
 * After an icon loads, asks the fragment's activity to rebuild its options menu so the menu can
 * pick up the loaded icon.
 */
package app.ui.fragment.listeners;

import android.app.Activity;

import com.norsarel.ao.core.model.images.IconTarget;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;

public final class MenuInvalidatingIconListener implements IconTarget.IconLoadListener {
    public final BasePageFragment fragment;

    public MenuInvalidatingIconListener(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconLoaded() {
        Activity sherlockActivity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so the menu is left alone then.
        if (sherlockActivity != null) {
            sherlockActivity.invalidateOptionsMenu();
        }

    }
}
