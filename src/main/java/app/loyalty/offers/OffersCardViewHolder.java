/*
 * Binds the home-screen offers card to a ViewPager carousel with a page indicator. Each bind
 * builds a new OffersCardPagerAdapter, so the pages reflect the loyalty state at that moment. The
 * constructor looks up the views, applies the themed background and attaches a page-change
 * listener that reports each newly selected page for accessibility. setupViews fills the context
 * and the managers from the dependency component.
 */
package app.loyalty.offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.unionjoints.engage.R;

public class OffersCardViewHolder extends CardViewHolder {
    public static final int INITIAL_PAGE = 0;
    public View.OnClickListener clickListener;
    public ViewPager pager;
    public CarouselIndicator pageIndicator;

    public OffersCardViewHolder(View view) {
        super(view);
        this.pager = (ViewPager) view.findViewById(R.id.card_offers_vp);
        this.pageIndicator = (CarouselIndicator) view.findViewById(R.id.card_offers_page_indicator);
        ((LinearLayout) view.findViewById(R.id.card_offers_ll)).setBackgroundColor(tracker.getThemeColor(R.color.offersCardBackground));
        // Only onPageSelected does anything; scroll events are ignored.
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                OffersCardViewHolder offersCardViewHolder = OffersCardViewHolder.this;
                // Passes the pager and the selected position to announceAdapterPage so the new
                // page is announced.
                offersCardViewHolder.announceAdapterPage(offersCardViewHolder.pager, position);
            }
        };
        ViewPager viewPager = this.pager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void bindContent(CardContent content) {
        LoyaltyPlanCardData loyaltyPlanCardData = (LoyaltyPlanCardData) content;
        this.clickListener = loyaltyPlanCardData.clickListener;
        OffersCardPagerAdapter offersCardPagerAdapter = new OffersCardPagerAdapter(this.clickListener);
        this.pager.setAdapter(offersCardPagerAdapter);
        // The indicator is attached after the adapter is set, so it sees the new page count.
        this.pageIndicator.setViewPager(this.pager);
        // A single page (or none) needs no indicator.
        if (offersCardPagerAdapter.getCount() <= 1) {
            this.pageIndicator.setVisibility(View.GONE);
        } else {
            this.pageIndicator.setVisibility(View.VISIBLE);
        }
        // The tint is applied on every bind, whether or not the indicator is visible.
        this.pageIndicator.setDrawableTint(R.color.offersCardIndicatorFillColor);
    }

    @Override
    public void setupViews() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.tracker = injector.provideColorsManagerProvider.get();
        this.settings = injector.provideImageLoaderProvider.get();
        this.strings = injector.provideStringsManagerProvider.get();
    }
}
