/*
 * Pull-to-refresh handler that asks the owning fragment to reload its data, passing true to
 * refreshData.
 */
package loyalty.barcode;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BarcodeFragment owner;

    public RefreshListener(BarcodeFragment owner) {
        this.owner = owner;
    }

    @Override public final void onRefresh() {
        this.owner.refreshData(true);
    }
}
