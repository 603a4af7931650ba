/*
 * Scroll observer that enables pull-to-refresh only when the scroll view is at its top. It also
 * raises the main container's elevation as the view scrolls, capped at the barcode layout
 * elevation dimension.
 */
package loyalty.barcode;

import android.view.ViewTreeObserver;

import com.unionjoints.engage.R;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
  public final BarcodeFragment fragment;

  public ScrollChangedListener(BarcodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onScrollChanged() {
    // Ignore scroll events while the fragment is not attached to an activity.
    if (this.fragment.getActivity() != null) {
      int scrollY = this.fragment.scrollView.getScrollY();
      this.fragment.refreshLayout.setEnabled(scrollY == 0);
      float elevationPixels = this.fragment.getResources().getDimensionPixelSize(R.dimen.barcode_layout_elevation);
      // The elevation grows with scroll distance. For example, a density of 2 and a scrollY of 10
      // give 5 pixels, until the dimension cap is reached.
      float maxElevationScroll = scrollY * this.fragment.density / 4F;
      float newElevation = Math.min(elevationPixels, maxElevationScroll);
      this.fragment.mainContainer.setElevation(newElevation);
    }
  }
}
