/*
 * Tracks favorite sites in the customer butler and queues each favorite or unfavorite as a pending
 * change keyed by site id, to be written to the customer profile later. isFavoriteSite and
 * updateFavoriteSite update the butler, the message tags and the shared favoriteChanges together.
 * syncFavoriteSites, also reached through refresh, fetches the customer, applies and logs the
 * queued changes, saves the customer and starts an empty change set.
 */
package app.checkin.payment;

import api.EngageApiDirector;
import app.checkout.contract.FavoriteSiteManager;
import app.di.AppUtilsKt;

import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FavoriteSiteTasker extends BaseTasker implements FavoriteSiteManager {

    @Inject public ICustomerButler customerButler;
    @Inject public IGetCustomerInfoTasker customerInfoTasker;
    @Inject public IMessagesTasker messagesTasker;
    @Inject public ISetCustomerInfoTasker setCustomerInfoTasker;
    /**
     * Replaced by a new empty instance after each successful sync, so edits that were applied are
     * not sent again.
     */
    public FavoriteChanges favoriteChanges = new FavoriteChanges();

    @Override
    public void inject() {
        // The methods below read these hand-assigned fields, so this has to run before them.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        customerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get();
        messagesTasker = injector.provideMessagesTaskerProvider.get();
        setCustomerInfoTasker = injector.provideSetCustomerInfoTaskerProvider.get();
    }

    @Override
    public void syncFavoriteSites() {
        // No fetch happens unless one of the maps holds a change; a null change set also skips it.
        if (favoriteChanges != null
                && ((favoriteChanges.addedSites != null && !favoriteChanges.addedSites.isEmpty())
                || (favoriteChanges.removedSites != null && !favoriteChanges.removedSites.isEmpty()))) {
            customerInfoTasker.getCustomerInfoWithoutFavoriteSiteUpdate(new IGetCustomerInfoTasker.GetCustomerCallback() {
                @Override
                public void onSuccess(Customer customer) {
                    // add new favorite sites during this session
                    ArrayList<PendingFavorite> addedList = new ArrayList<>(favoriteChanges.addedSites.values());
                    // Each pending addition passes through a filter built from the fetched
                    // customer; every one that passes is added to that customer and logged with
                    // its own automatic flag.
                    Stream added = Stream.of(addedList).filter(new NotFavoriteSiteFilter(customer));
                    while (added.iterator().hasNext()) {
                        PendingFavorite pending = (PendingFavorite) added.iterator().next();
                        customer.addFavoriteSiteId(pending.site.getId());
                        trackFavoriteEvent(FavoriteSiteTasker.this, true, pending.site, pending.automatic);
                    }

                    // remove any un-favorited sites that were previously marked as favorite
                    ArrayList<NoloSite> removedList = new ArrayList<>(favoriteChanges.removedSites.values());
                    // Removals that pass the matcher built from the fetched customer are removed
                    // from it and logged as manual unfavorites, because the automatic flag is
                    // fixed at false.
                    Stream removed = Stream.of(removedList).filter(new FavoriteSiteMatcher(customer));
                    while (removed.iterator().hasNext()) {
                        NoloSite site = (NoloSite) removed.iterator().next();
                        customer.removeFavoriteSite(site.getId());
                        trackFavoriteEvent(FavoriteSiteTasker.this, false, site, false);
                    }

                    // update profile to favorite the right sites
                    setCustomerInfoTasker.setCustomerInfo(customer, null);
                    // reset after updating customer
                    favoriteChanges = new FavoriteChanges();
                }

                // A failed fetch keeps the change set, so the next sync or refresh tries the same
                // edits again.
                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Sends the pending favorite changes, as syncFavoriteSites does.
     */
    @Override
    public void refresh() {
        syncFavoriteSites();
    }

    @Override
    public boolean isFavoriteSite(FavoriteSite site, boolean automatic) {
        // Adding is refused once the butler holds 5 favorites: with 4 it adds the site and returns
        // true, with 5 nothing changes and false is returned.
        boolean isFavorite = customerButler.getFavoriteSites().size() < 5;
        if (isFavorite) {
            customerButler.addFavoriteSite(site);
            NoloSite noloSite = site.getSite();
            final int id = noloSite.getId();
            // The first pending entry for an id is kept, so its automatic flag wins when the same
            // site is favorited again. Dropping the removal below makes an unfavorite followed by
            // a favorite cancel out.
            if (!favoriteChanges.addedSites.containsKey(id)) {
                favoriteChanges.addedSites.put(id, new PendingFavorite(noloSite, automatic));
            }
            favoriteChanges.removedSites.remove(id);
            messagesTasker.setFavoriteSiteTag(site);
        }
        return isFavorite;
    }

    /**
     * Counterpart of isFavoriteSite with no limit: favoriting and then unfavoriting site 12 before
     * a sync leaves only a removal for 12.
     */
    @Override
    public void updateFavoriteSite(FavoriteSite site) {
        customerButler.removeFavoriteSite(site.getId());
        NoloSite noloSite = site.getSite();
        final int id = noloSite.getId();
        if (!favoriteChanges.removedSites.containsKey(id)) {
            favoriteChanges.removedSites.put(id, noloSite);
        }
        favoriteChanges.addedSites.remove(id);
        messagesTasker.removeFavoriteSiteTag(site);
    }

    /**
     * The action is one of favorite, automatic favorite or unfavorite. A site 7 named Oak gets the
     * label "7 - Oak " followed by the matching suffix.
     */
    public static void trackFavoriteEvent(FavoriteSiteTasker tasker, boolean favoriteSite, NoloSite site, boolean automatic) {
        String category = tasker.context.getString(R.string.analytics_category_engage);

        String action;
        if (favoriteSite) {
            action = automatic
                    ? tasker.context.getString(R.string.analytics_action_favorite_site_automatic)
                    : tasker.context.getString(R.string.analytics_action_favorite_site);
        } else {
            action = tasker.context.getString(R.string.analytics_action_unfavorite_site);
        }

        String label = (favoriteSite ?
                tasker.context.getString(R.string.analytics_label_favorite_site_suffix)
                : tasker.context.getString(R.string.analytics_label_unfavorite_site_suffix));
        label = site.getId() + " - " + site.getName() + " " + label;

        tasker.analyticsHelper.trackEvent(category, action, label);
    }

    /**
     * Pending changes to favorite sites, compared against the customer's
     * existing favorites when they are synced.
     */
    public class FavoriteChanges {
        /**
         * Both maps are keyed by site id, so each site has at most one pending entry in each map.
         */
        public HashMap<Integer, PendingFavorite> addedSites = new HashMap<>();
        public HashMap<Integer, NoloSite> removedSites = new HashMap<>();

        private FavoriteChanges() {
        }
    }

    /**
     * A queued addition: the site, plus whether it was favorited automatically, which decides the
     * analytics action at sync time.
     */
    public class PendingFavorite {
        public NoloSite site;
        public boolean automatic;

        private PendingFavorite(NoloSite site, boolean automatic) {
            this.site = site;
            this.automatic = automatic;
        }
    }
}
