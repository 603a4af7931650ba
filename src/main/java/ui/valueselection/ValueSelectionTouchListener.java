package ui.valueselection;

import android.view.MotionEvent;
import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.storedvalue.ValueSelectionPager;

public final class ValueSelectionTouchListener implements View.OnTouchListener {
  public final ValueSelectionPager pager;

  public ValueSelectionTouchListener(ValueSelectionPager pager) {
    this.pager = pager;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    ValueSelectionPager valueSelectionPager = this.pager;
    if (!valueSelectionPager.scrolling) {
      // Each zone is one full pager width. Touches at or beyond five widths change nothing.
      float width = (float) valueSelectionPager.viewPager.getWidth();
      // Only the release of a tap selects an item. No selection happens
      // while the pager is scrolling.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        // A tap selects the item shown in one of five page-wide zones around the current one.
        int currentItem = this.pager.viewPager.getCurrentItem();
        // The bounds checks keep the target index inside 0..values.size()-1; a zone that would
        // overshoot falls to the next branch.
        if (motionEvent.getX() < width && currentItem >= 2) {
          this.pager.viewPager.setCurrentItem(currentItem - 2);
        } else if (motionEvent.getX() < 2.0f * width && currentItem >= 1) {
          this.pager.viewPager.setCurrentItem(currentItem - 1);
        } else if (motionEvent.getX() < 3.0f * width) {
          this.pager.viewPager.setCurrentItem(currentItem);
        } else if (motionEvent.getX() < 4.0f * width
            && currentItem < this.pager.values.size() - 1) {
          this.pager.viewPager.setCurrentItem(currentItem + 1);
        } else if (motionEvent.getX() < width * 5.0f
            && currentItem < this.pager.values.size() - 2) {
          this.pager.viewPager.setCurrentItem(currentItem + 2);
        }
      }
    }
    // Returns false so the pager still gets the event for swiping.
    return false;
  }
}
