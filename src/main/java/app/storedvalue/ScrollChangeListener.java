/*
 * Forwards every scroll change of the fragment's scroll view to updateRefreshEnabled, so
 * pull-to-refresh follows the scroll position.
 */
package app.storedvalue;

import android.view.ViewTreeObserver;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final StoredValueFragment fragment;

    public ScrollChangeListener(StoredValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        fragment.updateRefreshEnabled();
    }
}
