/*
 * Hosts the intro tour as a view pager of tutorial pages with a carousel indicator, sized by the
 * intro screen count from the settings butler. onViewCreated builds the adapter on the child
 * fragment manager and links the indicator to the pager. It then records through the one-time
 * butler that the tour should not show again, before the user reaches the last page. Finally it
 * locks the navigation drawer closed and hides the up button, so neither is offered while the tour
 * is on screen. The managers and butlers it uses are filled in by inject.
 */
package app.intro.tour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.di.AppUtilsKt;
import app.intro.pager.IntroPagerAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOneTimeButler;
import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A screen that shows the tour information pages in a pager.
 */
public class IntroScreensFragment extends BasePageFragment {

    /**
     * Assigned by hand in inject along with the inherited fields.
     */
    @Inject
    public IOneTimeButler oneTimeButler;

    public ViewPager viewPager;
    public CarouselIndicator carouselIndicator;

    @Override
    public DrawerSection getDrawerModule() {
        // Reports the HOME section, even though onViewCreated locks the drawer closed.
        return DrawerSection.HOME;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Intro_Paged_NavBar_Title);
    }

    @Override
    public String getAnalyticsLabel() {
        // Reads the resource through getTextValue rather than the strings manager used for the
        // page label.
        return getTextValue(R.string.analytics_page_intro_screens);
    }

    /* Fragment Life Cycle */

    @Override
    public void inject() {
        // Same hand-filled dependency list as the other pages, plus the one-time butler this page
        // needs.
        DaggerEngageComponent injectionComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injectionComponent.engageModule);
        analyticsHelper = injectionComponent.provideAnalyticsHelperProvider.get();
        bus = injectionComponent.provideBusProvider.get();
        colorsManager = injectionComponent.provideColorsManagerProvider.get();
        configuration = injectionComponent.provideCoreConfigurationProvider.get();
        engageLogger = injectionComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injectionComponent.engageModule);
        stringsManager = injectionComponent.provideStringsManagerProvider.get();
        appSessionButler = injectionComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = injectionComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injectionComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injectionComponent.engageModule);
        customerButler = injectionComponent.provideCustomerButlerProvider.get();
        fontButler = injectionComponent.provideFontButlerProvider.get();
        imageLoader = injectionComponent.provideImageLoaderProvider.get();
        loyaltyButler = injectionComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injectionComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injectionComponent.provideMessagesButlerProvider.get();
        settingsButler = injectionComponent.provideSettingsButlerProvider.get();
        oneTimeButler = injectionComponent.provideOneTimeButlerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_information, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);

        // Add Views
        viewPager = v.findViewById(R.id.frag_info_vp);
        carouselIndicator = v.findViewById(R.id.indicator);

        // Style Views
        carouselIndicator.setBackgroundColor(colorsManager.getThemeColor(R.color.tutorialViewPagerIndicatorBackground));

        // Update Views
        int totalPageCount = settingsButler.getIntroScreenCount();
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        // The settings count sets the number of pages: a count of 4 gives pages at positions 0 to
        // 3, and only position 3 shows the continue button.
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(supportFragmentManager, totalPageCount);
        viewPager.setAdapter(pagerAdapter);
        // Linked only after the pager has its adapter.
        carouselIndicator.setViewPager(viewPager);

        // Recorded as soon as the tour is shown, not only when it is finished; the last page's
        // continue button records it again.
        oneTimeButler.neverShowTourAgain();

        // Disable Drawer
        BaseDrawerManager manager = getDrawerManager();
        // When there is no drawer manager or drawer layout, the lock step is skipped.
        if (manager != null) {
            DrawerLayout drawerLayout = manager.mDrawerLayout;
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        // Disable Up-Button
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, so the up button
        // change is skipped then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
