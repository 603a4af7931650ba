/*
 * Supplies the ViewPager pages of the site card, one per entry in the site list. instantiateItem
 * inflates and binds a SiteInfoCardPage for each position, and records that page's accessibility
 * text under its position. getPageTitle reads that text back, and destroyItem drops it when the
 * page is removed. When location is off, the card is not single-site and the position is 0, a
 * blank view takes the place of the site page. The list and the loading flag are fixed at
 * construction, so the list can only change through a new adapter.
 */
package app.home.cards.site;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.unionjoints.engage.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import app.di.AppUtilsKt;

/**
 * PagerAdapter for the site card.
 */
public class SiteCardAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final BaseActivity activity;
    public final List<NoloNearbySite> sites;
    public final boolean loading;
    public boolean welcomeShown;

    @Inject
    public EngageLogger logger;
    @Inject
    public PrimingButler primingButler;
    @Inject
    public ISiteButler siteButler;
    @Inject
    public ISettingsButler settingsButler;

    public SiteCardModel.Callbacks callbacks;

    public Pair<NavEvent, BaseArgs> navigation;
    public Notification notification;

    // This hashmap is used for accessibility to know what the content description of the page
    // is for a given position (The position being stored as a key).
    public HashMap<Integer, String> accessibilityMessages;

    public SiteCardAdapter(BaseActivity baseActivity,
        List<NoloNearbySite> sites, boolean loading) {
        // Dependencies are pulled from the global injector here rather than injected by a
        // framework, so every field below is set before any page is built.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        logger = injector.provideEngageLoggerProvider.get();
        primingButler = injector.providePrimingButlerProvider.get();
        siteButler = injector.provideSiteButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        activity = baseActivity;
        this.sites = sites;
        this.loading = loading;
    }

    /**
     * True only when all three hold: the priming state asks for the welcome dialog, the site's
     * condition code equals 3, and welcomeShown is still false. A caller sets welcomeShown to keep
     * the dialog from showing twice.
     */
    public static boolean shouldShowWelcomeDialog(SiteCardAdapter adapter, NoloNearbySite site) {
        return adapter.primingButler.state.getShouldShowNewConceptWelcomeDialog()
            && adapter.siteButler.getSiteCondition(site) == 3 && !adapter.welcomeShown;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        logger.v("SiteCard", "instantiateItem " + position);

        // The map is created lazily on the first page, so getPageTitle and destroyItem must cope
        // with a null map.
        if (accessibilityMessages == null) {
            accessibilityMessages = new HashMap<>();
        }

        // The empty View holds slot 0, where the location-disabled panel is drawn over the pager.
        // It stores no accessibility message, so getPageTitle(0) yields null once other pages have
        // messages.
        if (!AppUtilsKt.isLocationEnabled(activity) && position == 0 && !settingsButler.hasSingleSite()) {
            View view = new View(activity);
            container.addView(view);
            return view;
        } else {
            NoloNearbySite site = sites.get(position);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            );

            SiteInfoCardPage page = (SiteInfoCardPage) Objects.requireNonNull(layoutInflater)
                .inflate(R.layout.view_site_info_card_details, container, false);

            // Each page gets its own SiteClickAction, tying the page back to this adapter and its
            // site, plus a shared-adapter PendingNavigationAction.
            page.bind(
                activity,
                site,
                new SiteClickAction(
                    this,
                    site
                ),
                loading,
                new PendingNavigationAction(this)
            );

            accessibilityMessages.put(position, page.getAccessibilityMessage());
            container.addView(page);
            return page;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty string while no page has been built. Once the map has entries, a
        // position without one, such as the blank slot, gives null.
        return accessibilityMessages != null && accessibilityMessages.size() > 0
            ? accessibilityMessages.get(position)
            : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        if (accessibilityMessages != null && !accessibilityMessages.isEmpty()) {
            accessibilityMessages.remove(position);
        }
    }

}
