/*
 * Answers questions about a site: whether it is enabled with open hours, offers the ordering
 * product, has delivery hours, or should block navigation for an order mode. getSiteCondition
 * combines isSiteAvailable, doesSiteSupportOrdering and the injected settings butler into a code
 * from 0 to 3. getSiteSpecialEvents returns a filtered, sorted new list of a site's events. It
 * keeps no state object of its own.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.filters.DeliveryHoursFilter;
import app.filters.SpecialEventHoursFilter;
import app.sitemap.sort.SiteEventComparator;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.ao.core.model.settings.SettingValues;
import com.norsarel.engage.api.nolo.model.constants.NoloProductType;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteHours;
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.annimon.stream.Collectors;

@Singleton
public class SiteButler extends BaseButler implements ISiteButler {

    /**
     * Dependency Injection
     */
    @Inject
    public ISettingsButler settingsButler;

    //-----------------------------------
    // ISiteButler
    //-----------------------------------

    @Override
    public boolean doesSiteHasDeliveryHours(NoloSite site) {
        // The per-entry test is left to DeliveryHoursFilter; the result is true as soon as one
        // hours entry matches.
        return Stream.of(site.getHours()).anyMatch(DeliveryHoursFilter.INSTANCE);
    }

    @Override
    public void inject()
    {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
        // Also resolves settingsButler, which getSiteCondition reads on every call.
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    //-----------------------------------
    // ISiteButler
    //-----------------------------------

    @Override
    public boolean isSiteAvailable(NoloSite site) {
        // A null or disabled site, a nonzero status, or missing or empty hours gives false;
        // otherwise one hours entry not marked closed is enough.
        if (site == null || !site.isEnabled() || site.getStatus() != 0 ||
                site.getHours() == null || site.getHours().isEmpty()) {
            return false;
        }

        for (NoloSiteHours hours : site.getHours()) {
            if (!hours.isClosed()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean doesSiteSupportOrdering(NoloSite site) {
        // A null product list means no ordering support; the site itself is dereferenced, so it
        // must be non-null.
        List<Integer> siteProducts = site.getAvailableProducts();
        if(siteProducts !=  null) {
            for(Integer product : siteProducts) {
                if(product.intValue() == NoloProductType.PRODUCT_TYPE_ORDERING) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getSiteCondition(NoloNearbySite nearbySite) {
        // The result is 0 when there is no nearby site or ordering is off in settings, and 1 when
        // ordering is on but the site is unavailable or lacks the ordering product. It is 2 when
        // the site can take orders, and 3 when ordering type 0 applies and the site's check-in
        // setting is off.
        int siteCondition = 0;

        if(nearbySite != null) {
            NoloSite selectedSite = nearbySite.getSite();
            if(settingsButler.usesOrdering()) {
                if(isSiteAvailable(selectedSite) && doesSiteSupportOrdering(selectedSite)) {
                    siteCondition = 2;
                    // With mobile ordering type 0 the site must have mobileappcheckin enabled
                    // or can't order; a missing value falls back to the default setting
                    if (settingsButler.getMobileOrderingType() == 0) {
                        // The site's raw value is parsed as a Setting using the default's data
                        // type, so a site value and the default are read the same way;
                        // getSiteSettings() itself must not be null.
                        Map<String, String> siteSettings = nearbySite.getSiteSettings().settings;
                        String checkInValue = siteSettings != null ? siteSettings.get("mobileappcheckin") : null;
                        Setting defaultSetting = SettingValues.getDefaultSetting("mobileappcheckin");
                        boolean checkInEnabled = checkInValue == null
                                ? defaultSetting.booleanValue
                                : new Setting(defaultSetting.dataType, checkInValue).booleanValue;
                        if (!checkInEnabled) {
                            siteCondition = 3;
                        }
                    }
                } else {
                    siteCondition = 1;
                }
            }
        }

        return siteCondition;
    }

    @Override
    public List<NoloSiteSpecialEvent> getSiteSpecialEvents(NoloSite site) {
        List<NoloSiteSpecialEvent> filteredEvents;
        // Matching events are kept by SpecialEventHoursFilter and sorted by SiteEventComparator
        // into a new list; a site without special events gets an empty mutable list, never null.
        if(site.hasSpecialEvents()) {
            filteredEvents = Stream.of(site.getSpecialEvents())
                    .filter((Predicate<NoloSiteSpecialEvent>) SpecialEventHoursFilter.INSTANCE)
                    .sorted(new SiteEventComparator())
                    .collect(Collectors.toList());
        } else {
            filteredEvents = new ArrayList<>();
        }

        return filteredEvents;
    }

    @Override
    public boolean shouldShowErrorForNavigation(NoloSite site, int orderMode) {
        // Order matters: doesSiteSupportOrdering runs first and dereferences site, so site must be
        // non-null. For order mode 16 the site must also be open now and list 16 among its
        // supported modes; other modes skip that check.
        return !doesSiteSupportOrdering(site)
                || !isSiteAvailable(site)
                || (orderMode == 16
                && (!AppUtilsKt.isSiteOpenNow(site) || !site.getSupportedObmeVo().contains(16)));
    }

    @Override
    public Object getStateInstance() {
        return null;
    }

    @Override
    public String getStateKey() {
        return "SiteState";
    }

}
