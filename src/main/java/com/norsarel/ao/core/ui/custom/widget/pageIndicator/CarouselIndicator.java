/*
 * Draws one dot per page of a ViewPager and marks the current page's dot, updating on every page
 * change. setViewPager rebuilds the dots and their drawable lists from the adapter's count at that
 * moment. updateDots applies the per-dot drawables and the optional tint. Callers may replace
 * entries of the two drawable lists and then call updateDots to show them.
 */
package com.norsarel.ao.core.ui.custom.widget.pageIndicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one a page of a pager, with the current page's dot drawn as selected. A caller
 * may swap the drawable of any dot after the pager is attached.
 */
public class CarouselIndicator extends LinearLayout {

    /**
     * One drawable resource per dot, indexed by page; both lists always have as many entries as
     * there are dots.
     */
    public final List<Integer> dotDrawables = new ArrayList<>();
    public final List<Integer> selectedDotDrawables = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * 0 means no tint has been set.
     */
    public int tintColorRes;

    public final ViewPager.OnPageChangeListener pageChangeListener =
        new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        };

    public CarouselIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // Rebuilds from scratch. Dots follow the adapter count at this moment, so a later change
        // in page count needs another call.
        removeAllViews();
        dotDrawables.clear();
        selectedDotDrawables.clear();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gets no dots.
        int count = adapter != null ? adapter.getCount() : 0;
        int size = getResources().getDimensionPixelSize(R.dimen.carousel_dot_size);
        for (int i = 0; i < count; i++) {
            dotDrawables.add(R.drawable.carousel_dot);
            selectedDotDrawables.add(R.drawable.carousel_dot_selected);
            LayoutParams params = new LayoutParams(size, size);
            // Half-size margins on each side: with size 8 px, that is 4 px left and 4 px right, so
            // neighbouring dots are 8 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Marks the current page at once, without waiting for a page change.
        updateDots(pager.getCurrentItem());
    }

    public void attachToPager(ViewPager pager) {
        setViewPager(pager);
    }

    /** Fills the selected dot with the given colour resource; the others keep their own colour. */
    public void setDrawableTint(int colorRes) {
        tintColorRes = colorRes;
        // Without a pager, page 0 is used; with no dots, nothing changes.
        updateDots(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void updateDots(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // If selected is outside the dot range, every dot shows its unselected drawable.
            dot.setBackgroundResource(i == selected ? selectedDotDrawables.get(i) : dotDrawables.get(i));
            // With no tint set, background tints are left alone. Otherwise the selected dot is
            // tinted and the tint is cleared on the others.
            if (tintColorRes != 0) {
                dot.setBackgroundTintList(i == selected ? ColorStateList.valueOf(getContext().getColor(tintColorRes)) : null);
            }
        }
    }
}
