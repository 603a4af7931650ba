/*
 * A horizontal amount picker: a PagerContainer holds a ViewPager whose pages show the currency
 * symbol followed by an integer. The constructor fetches the tinter and money formatter, inflates
 * the layout, and registers a page-change listener, a touch listener and a one-time layout
 * listener that narrows the pager. ValuePagerAdapter inflates the pages and records each live page
 * in pageViews by position. onPageSelected uses that map to recolour the selected page.
 * getCurrentValue reads the outer values list at the pager's current item, so that list must be
 * set and in the same order as the adapter's list.
 */
package com.norsarel.ao.core.ui.custom.widget.storedvalue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.tint.ThemeTinter;
import ui.valueselection.ValueSelectionTouchListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.pager.PagerContainer;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class ValueSelectionPager extends LinearLayout {

    public interface OnScrollListener {
        void scrolling(boolean scrolling);
    }

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public IMoneyFormatter moneyFormatter;

    public PagerContainer pagerContainer;
    public ViewPager viewPager;
    /**
     * Holds only pages the pager currently has instantiated. The adapter adds and removes entries.
     */
    public SparseArray<View> pageViews = new SparseArray<>();

    public List<Integer> values;

    /**
     * Changes only while a scroll listener is set, so without one it stays false.
     */
    public boolean scrolling;
    public OnScrollListener scrollListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first so the margins are set only once, on the first layout after the
            // container has a width.
            pagerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            // Each side margin is 0.4 of the container's width, so the pager fills the middle
            // fifth. A 1000 px container gives 400 px margins and a 200 px pager.
            int margin = (int) (pagerContainer.getWidth() / 2.5);
            // The cast requires the pager's layout params to be FrameLayout params. Assigning them
            // back is what applies the new margins.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);

            viewPager.setLayoutParams(params);
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if(scrollListener != null) {
                // Both settling and dragging count as scrolling. Only the idle state ends it.
                switch(state) {
                    case ViewPager.SCROLL_STATE_SETTLING:
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        scrollListener.scrolling(true);
                        break;

                    case ViewPager.SCROLL_STATE_IDLE:
                        scrolling = false;
                        scrollListener.scrolling(false);
                        break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

            if(viewPager.getAdapter() != null) {
                final int adapterSize = viewPager.getAdapter().getCount();

                // Only pages in pageViews are recoloured, and positions without a live view are
                // skipped. Pages created later keep whatever colour the adapter gives them.
                for(int x = 0; x < adapterSize; x ++) {
                    View view = pageViews.get(x);

                    if(view != null) {
                        CustomTextView tv = (CustomTextView) view.findViewById(R.id.view_value_selection_page_tv);

                        if(x == position) {
                            tv.setTextColor(colorsManager.getThemeColor(R.color.scrollingValueSelectionWidgetSelectedText));
                        } else {
                            tv.setTextColor(colorsManager.getThemeColor(R.color.scrollingValueSelectionWidgetUnselectedText));
                        }
                    }
                }
            }

        }
    };

    /**
     * The touch listener is given this pager. The constructor attaches it to the container, not to
     * the ViewPager.
     */
    public View.OnTouchListener touchListener = new ValueSelectionTouchListener(this);

    public ValueSelectionPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = component.provideColorsManagerProvider.get();
        moneyFormatter = component.provideMoneyFormatterProvider.get();

        inflate(getContext(), R.layout.view_value_selection_pager, this);

        pagerContainer = (PagerContainer) findViewById(R.id.view_value_selection_pager_container);
        viewPager = pagerContainer.getViewPager();
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerContainer.setOnTouchListener(touchListener);
        pagerContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public int getCurrentValue() {
        // Throws if values is unset or shorter than the pager's current index.
        return values.get(viewPager.getCurrentItem()).intValue();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * An inner class, so it uses the outer formatter, tinter and pageViews. Its own values list is
     * separate from the outer one that getCurrentValue reads.
     */
    public class ValuePagerAdapter extends PagerAdapter {

        public int selectedIndex;
        public List<Integer> values;
        /**
         * Makes the initial highlight apply once. If the selected page is destroyed and created
         * again, this method does not highlight it a second time.
         */
        public boolean selectedSet;
        public LayoutInflater inflater;

        public ValuePagerAdapter(Context context, List<Integer> values, int selectedIndex) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.values = values;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {

            View view = inflater.inflate(R.layout.view_value_selection_page, parent, false);
            CustomTextView textView = (CustomTextView) view.findViewById(R.id.view_value_selection_page_tv);
            // The raw integer follows the symbol without formatting, so 25 is shown as the symbol
            // and then "25".
            textView.setText(moneyFormatter.getCurrencySymbol() + String.valueOf(values.get(position)));

            if(!selectedSet && position == selectedIndex) {
                textView.setTextColor(colorsManager.getThemeColor(R.color.scrollingValueSelectionWidgetSelectedText));
                selectedSet = true;
            }
            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares by identity.
            parent.addView(view);
            pageViews.put(position, view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            pageViews.remove(position);
            // The object is the view returned by instantiateItem. The cast requires the page
            // layout's root to be a LinearLayout.
            parent.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // The count comes from the adapter's own list, not from the outer values list.
            return values.size();
        }
    }
}
