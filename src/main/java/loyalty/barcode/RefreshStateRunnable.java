/*
 * Runnable that applies a refreshing flag, fixed at construction, to the fragment's swipe refresh
 * layout when it runs, so the change can be queued rather than made at once.
 */
package loyalty.barcode;

public final class RefreshStateRunnable implements Runnable {
  public final BarcodeFragment fragment;
  public final boolean refreshing;

  public RefreshStateRunnable(BarcodeFragment fragment, boolean refreshing) {
    this.fragment = fragment;
    this.refreshing = refreshing;
  }

  @Override public final void run() {
    this.fragment.refreshLayout.setRefreshing(this.refreshing);
  }
}
