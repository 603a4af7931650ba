package app.storedvalue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler: it forces a server reload of the stored value card and shows the
 * header as loading until loadCallback answers.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StoredValueFragment fragment;

    public RefreshListener(StoredValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // mark the cached card balance stale before reloading it from the server
        fragment.storedValueButler.setCardBalanceStale();
        fragment.storedValueHeader.setLoading(true);
        // Passing true asks for a forced reload, where onResume passes false.
        fragment.loadStoredValueTasker.loadStoredValue(true, fragment.loadCallback);
    }
}
