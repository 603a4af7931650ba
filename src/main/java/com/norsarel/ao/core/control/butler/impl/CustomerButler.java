/*
 * Holds the signed-in customer's profile, favorite sites and delivery addresses, keeping the
 * customer record in the vault and a favorite-site map plus a refresh timestamp in a persisted
 * CustomerState. Reads go through getCustomer, which rebuilds a Customer from the vault record and
 * attaches the favorites map from state. Changes write the vault record and/or the state back and
 * then call saveStateToPersistence. Several favorite and loyalty reads also require the vault's
 * authenticated flag. Address and site lists combine saved addresses, order history from the
 * order-history butler, and the last known location with the miles setting.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.filters.CustomerAddressResolver;
import app.filters.FavoriteSiteMatcher;
import app.filters.HistoricalDeliveryOrderFilter;
import app.filters.HistoricalOrderAddressMapper;
import app.filters.NearbySiteDistanceMapper;
import app.filters.NearbySiteProximityMapper;
import app.filters.OrderRecencyComparator;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomerButler extends BaseButler implements ICustomerButler {
    /**
     * These three butlers are also assigned by inject() from the Dagger component; location and
     * settings drive favorite sorting, and order history feeds the delivery-address list.
     */
    @Inject
    public ILocationButler locationButler;
    @Inject
    public IOrderHistoryButler orderHistoryButler;
    @Inject
    public ISettingsButler settingsButler;

    /**
     * Adds the favorite to the Customer that getCustomer just built, then writes its record to the
     * vault and its favorites map to state before persisting; with no stored customer, nothing
     * changes.
     */
    @Override
    public void addFavoriteSite(FavoriteSite fav) {
        Customer customer = getCustomer();
        if (customer != null) {
            customer.addFavoriteSite(fav);
            vault.setCustomer(customer.getNoloCustomer());
            getState().favoriteSiteMap = customer.getFavoriteSitesMap();
            saveStateToPersistence();
        }
    }

    /**
     * Wraps each favorite's site, attributes and settings in a NoloNearbySite, keeping input
     * order; a null input gives an empty set.
     */
    public final Set<NoloNearbySite> buildFavoriteSites(Set<FavoriteSite> favoriteSites) {
        Set<NoloNearbySite> sites = new LinkedHashSet<>();
        if (favoriteSites != null) {
            for (FavoriteSite fav : favoriteSites) {
                sites.add(new NoloNearbySite(fav.getSite(), fav.getSiteAttributes(), fav.getSiteSettings()));
            }
        }
        return sites;
    }

    /**
     * Copies the cleaned-up favorites map into state; unlike addFavoriteSite, it does not write
     * the customer record back to the vault.
     */
    @Override
    public void cleanUpFavoriteSites() {
        Customer customer = getCustomer();
        if (customer != null) {
            customer.cleanUpFavoriteSites();
            getState().favoriteSiteMap = customer.getFavoriteSitesMap();
            saveStateToPersistence();
        }
    }

    /**
     * Signs the customer out by dropping the vault record, the authenticated flag and the profile
     * image, and empties the favorites map in place before persisting.
     */
    @Override
    public void clearCustomer() {
        vault.setCustomer(null);
        vault.setAuthenticated(false);
        vault.setProfileImageUri(null);
        getState().favoriteSiteMap.clear();
        saveStateToPersistence();
    }

    /**
     * Returns -1 when there is no customer or hasAlternativeAccounts is false.
     */
    @Override
    public int getAlternateAccountIdType() {
        Customer customer = getCustomer();
        if (customer != null && hasAlternativeAccounts()) {
            return customer.getAlternateAccountIdType();
        }
        return -1;
    }

    /**
     * Builds a new Customer from the vault record on every call and attaches the favorites map
     * from state; returns null when the vault holds no customer.
     */
    @Override
    public Customer getCustomer() {
        if (vault.getCustomer() != null) {
            Customer customer = new Customer(vault.getCustomer());
            customer.setFavoriteSitesMap(getState().favoriteSiteMap);
            return customer;
        } else {
            return null;
        }
    }

    @Override
    public List<CustomerAddress> getCustomerDeliveryAddresses() {
        Set<CustomerAddress> answer = new LinkedHashSet<>();
        Customer customer = getCustomer();
        Set<CustomerAddress> discoveredAddressSet = new LinkedHashSet<>();
        Set<CustomerAddress> historicalDelAddresses = getHistoricalDeliveryAddressList();
        List<CustomerAddress> savedAddresses =  new ArrayList<>(getSavedCustomerAddresses());


        // History is merged with saved addresses only when a customer exists and has saved
        // addresses; otherwise the result is the history alone.
        if (customer != null && getSavedCustomerAddresses() != null && !savedAddresses.isEmpty()) {
            Supplier<LinkedHashSet<CustomerAddress>> supplier = LinkedHashSet::new;
            // Keeps the historical addresses that equal a saved one, in history order, and
            // resolves each against the saved list; the full saved list is appended next, and the
            // set skips entries already present.
            discoveredAddressSet = (LinkedHashSet<CustomerAddress>) Stream.of(historicalDelAddresses)
                    .filter(savedAddresses::contains)
                    .map(new CustomerAddressResolver(savedAddresses))
                    .collect(Collectors.toCollection(supplier));
            discoveredAddressSet.addAll(savedAddresses);
        }

        // Result order is matched history, then saved, then the rest of the history. For example,
        // history [A newer, B] with saved [B, C] gives B, C, A, because the set keeps the first
        // copy of each equal address.
        answer.addAll(discoveredAddressSet);
        answer.addAll(getHistoricalDeliveryAddressList());

        return new ArrayList<>(answer);
    }

    @Override
    public String getCustomerId() {
        Customer customer = getCustomer();
        if (customer != null) {
            return customer.getCustomerId();
        } else {
            return null;
        }
    }

    /**
     * Like the other name, phone and postal-code getters, this returns an empty string instead of
     * null when the customer or the field is missing.
     */
    @Override
    public String getEmail() {
        Customer customer = getCustomer();
        String email = customer != null ? customer.getEmail() : null;
        return email == null ? "" : email;
    }

    /**
     * Favorites are exposed only while the vault marks the user authenticated and favorites exist;
     * otherwise a new empty set is returned.
     */
    public Set<FavoriteSite> getFavoriteNoloSites() {
        Customer customer = getCustomer();
        if (isUserAuthenticated() && customer != null && customer.hasFavoriteSites()) {
            return customer.getFavoriteSitesSet();
        } else {
            return new LinkedHashSet<>();
        }
    }

    @Override
    public Set<Integer> getFavoriteSiteIds() {
        Customer customer = getCustomer();
        if (isUserAuthenticated() && customer != null && customer.hasFavoriteSites()) {
            return customer.getFavoriteSiteIds();
        } else {
            return new LinkedHashSet<>();
        }
    }

    @Override
    public Set<NoloNearbySite> getFavoriteSites() {
        return buildFavoriteSites(getFavoriteNoloSites());
    }

    @Override
    public String getFirstName() {
        Customer customer = getCustomer();
        String firstname = customer != null ? customer.getFirstName() : null;
        return firstname == null ? "" : firstname;
    }

    public LinkedHashSet<CustomerAddress> getHistoricalDeliveryAddressList() {
        // Because the LinkedHashSet keeps the first copy of an address that repeats across orders,
        // each address stays at its most recent position.
        Supplier<LinkedHashSet<CustomerAddress>> supplier = LinkedHashSet::new;
        // Delivery addresses of historical orders, sorted by most recent
        return (LinkedHashSet<CustomerAddress>) Stream.of(orderHistoryButler.getHistoricalOrderList())
                .filter(HistoricalDeliveryOrderFilter.INSTANCE)
                .sorted(OrderRecencyComparator.INSTANCE)
                .map(HistoricalOrderAddressMapper.INSTANCE)
                .collect(Collectors.toCollection(supplier));
    }

    @Override
    public String getLastName() {
        Customer customer = getCustomer();
        String lastName = customer != null ? customer.getLastName() : null;
        return lastName == null ? "" : lastName;
    }

    /**
     * Returns null while signed out; hasLoyaltyNumber reads the vault record directly instead.
     */
    @Override
    public String getLoyaltyCardNumber() {
        Customer customer = getCustomer();
        if (customer != null && isUserAuthenticated()) {
            return customer.getLoyaltyCardNumber();
        } else {
            return null;
        }
    }

    @Override
    public String getPhoneNumber() {
        Customer customer = getCustomer();
        String phone = customer != null ? customer.getVoicePhone() : null;
        return phone == null ? "" : phone;
    }

    @Override
    public String getPostalCode() {
        Customer customer = getCustomer();
        String postalCode = customer != null ? customer.getPostalCode() : null;
        return postalCode == null ? "" : postalCode;
    }

    @Override
    public String getProfileImageUri() {
        return vault.getProfileImageUri();
    }

    /**
     * Removes duplicates, then sorts by CustomerAddress's natural ordering; with no customer, the
     * list is empty.
     */
    @Override
    public List<CustomerAddress> getSavedCustomerAddresses() {
        List<CustomerAddress> addresses = new ArrayList<>();
        Customer customer = getCustomer();
        if (customer != null) {
            Stream<CustomerAddress> stream = Stream.of(customer.getFavoriteAddresses()).distinct();
            addresses = (List<CustomerAddress>) stream
                .sorted()
                .collect(Collectors.toList());

        }
        return addresses;
    }

    /**
     * Sorts favorites by the key NearbySiteProximityMapper derives from the last known coordinates
     * and the miles setting; without coordinates, the set's order is kept.
     */
    @Override
    public List<NoloNearbySite> getSortedFavoriteSites() {
        Set<NoloNearbySite> favoriteSiteSet = buildFavoriteSites(getFavoriteNoloSites());
        LatLng lastKnownCoordinates = locationButler.getLastKnownCoordinates();
        if (lastKnownCoordinates != null) {
            boolean useMiles = settingsButler.getUsesMiles();
            Stream<NoloNearbySite> stream = Stream.of(favoriteSiteSet);
            return (List<NoloNearbySite>) stream
                .sortBy(new NearbySiteProximityMapper(lastKnownCoordinates, useMiles))
                .collect(Collectors.toList());
        } else {
            return new ArrayList<>(favoriteSiteSet);
        }
    }

    /**
     * Same as getSortedFavoriteSites, but it uses caller-given coordinates and
     * NearbySiteDistanceMapper.
     */
    @Override
    public List<NoloNearbySite> getSortedFavoriteSitesFromCoordinates(LatLng latLng) {
        Set<NoloNearbySite> favoriteSiteSet = buildFavoriteSites(getFavoriteNoloSites());
        if(latLng != null) {
            boolean useMiles = settingsButler.getUsesMiles();
            Stream<NoloNearbySite> stream = Stream.of(favoriteSiteSet);
            return (List<NoloNearbySite>) stream
                    .sortBy(new NearbySiteDistanceMapper(latLng, useMiles))
                    .collect(Collectors.toList());
        }else{
            return new ArrayList<>(favoriteSiteSet);
        }
    }

    /**
     * A fresh state has no favorites and a zero timestamp, which isCustomerDataStale treats as
     * stale once a customer id exists.
     */
    @Override
    public Object getStateInstance() {
        return new CustomerState();
    }

    /**
     * environmentHashCode must be non-null whenever a signed-in customer exists, because isEmpty
     * is called on it after the first two checks pass.
     */
    @Override
    public boolean hasAccessToChangeEnvironment(String environmentHashCode) {
        Customer customer = getCustomer();
        if (isUserAuthenticated()
                && customer != null
                && !environmentHashCode.isEmpty()) {
            return customer.hasAccessToChangeEnvironment(environmentHashCode);
        }
        return false;
    }

    @Override
    public boolean hasAlternativeAccounts() {
        Customer customer = getCustomer();
        return customer != null && customer.hasAlternativeAccounts();
    }

    @Override
    public boolean hasCustomer() {
        return getCustomer() != null;
    }

    @Override
    public boolean hasCustomerId() {
        return getCustomerId() != null;
    }

    /**
     * The assignment inside the condition means getCustomer runs only when the user is
     * authenticated.
     */
    @Override
    public boolean hasFavoriteAddresses() {
        Customer customer;
        return isUserAuthenticated() &&
                 (customer = getCustomer()) != null &&
                 customer.hasFavoriteAddresses();
    }

    /**
     * Checks the raw vault record without building a Customer; any non-null card number, even an
     * empty one, counts.
     */
    @Override
    public boolean hasLoyaltyNumber() {
        return isUserAuthenticated()
                && vault.getCustomer() != null
                && vault.getCustomer().loyaltyCardNumber != null;
    }

    /**
     * Fills the base fields and the three butlers from the component; it must run before any
     * method that reads the vault or those butlers.
     */
    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(component.engageModule);
        bus = component.provideBusProvider.get();
        context = AppUtilsKt.provideContext(component.engageModule);
        engageLogger = component.provideEngageLoggerProvider.get();
        vault = component.provideVaultProvider.get();
        this.locationButler = component.providesLocationButlerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
        orderHistoryButler = component.provideOrderHistoryButlerProvider.get();
    }

    /**
     * True only when two-factor is not mandatory and there are no alternative accounts, and either
     * the company uses two-factor or the customer has enabled it.
     */
    @Override
    public boolean isCustomerAllowedToChangeTwoFactorAuth() {
        Customer customer = getCustomer();
        return !settingsButler.isTwoFactorAuthenticationMandatory() &&
                !hasAlternativeAccounts() &&
                (settingsButler.companyUsesTwoFactorAuthentication() || (customer != null && customer.enabledTwoFactorAuth()));
    }

    /**
     * For example, a timestamp set seven hours ago gives a delta of 25,200,000, which exceeds
     * 21,600,000, so the result is true; without a customer id, the result is always false.
     */
    @Override
    public boolean isCustomerDataStale() {
        boolean result = false;
        long now = System.currentTimeMillis();
        String customerId = getCustomerId();
        long delta = now - getState().customerTimestamp;
        // Customer data is stale after 6 hours
        if (customerId != null && (delta > 21600000L)) {
            result = true;
        }
        return result;
    }

    /**
     * Requires a stored customer, since getCustomer returns null otherwise; opted in means no
     * data-sharing opt-out date is set.
     */
    @Override
    public boolean isCustomerOptedIn() {
        return getCustomer().getNoloCustomer().dataSharingOptOutDate == null;
    }

    /**
     * A null site is never a favorite, and while signed out the favorite set is empty, so the
     * result is false.
     */
    @Override
    public boolean isFavoriteSite(NoloSite noloSite) {
        return noloSite != null && Stream.of(getFavoriteNoloSites())
                            .anyMatch(new FavoriteSiteMatcher(noloSite));
    }

    @Override
    public boolean isUserAuthenticated() {
        return vault.isAuthenticated();
    }

    @Override
    public boolean meetsRequirementsForCheckout() {
        Customer customer = getCustomer();
        return customer != null && customer.meetsRequirementsForCheckout();
    }

    /**
     * Uses the same write-back as addFavoriteSite: the vault record, then the state map, then
     * persistence.
     */
    @Override
    public void removeFavoriteSite(int id) {
        Customer customer = getCustomer();
        if (customer != null) {
            customer.removeFavoriteSite(id);
            vault.setCustomer(customer.getNoloCustomer());
            getState().favoriteSiteMap = customer.getFavoriteSitesMap();
            saveStateToPersistence();
        }
    }

    @Override
    public void setAuthenticated() {
        vault.setAuthenticated(true);
        saveStateToPersistence();
    }

    /**
     * Stamping the time restarts the staleness window; the customer must not be null.
     */
    @Override
    public void setCustomer(Customer customer) {
        vault.setCustomer(customer.getNoloCustomer());
        getState().customerTimestamp = System.currentTimeMillis();
        saveStateToPersistence();
    }

    /**
     * A zero timestamp makes the delta equal to the current epoch time, far past the limit, so the
     * next staleness check is true while an id exists.
     */
    @Override
    public void setCustomerStale() {
        getState().customerTimestamp = 0;
        saveStateToPersistence();
    }

    /**
     * Only the vault changes, so no state save is made here.
     */
    @Override
    public void setProfileImageUri(String uri) {
        vault.setProfileImageUri(uri);
    }

    /**
     * True when a customer has not enabled two-factor but the company uses it.
     */
    @Override
    public boolean shouldRequestTwoFactorAuth() {
        Customer customer = getCustomer();
        return customer != null && !customer.enabledTwoFactorAuth() && settingsButler.companyUsesTwoFactorAuthentication();
    }

    /**
     * The map entry is replaced only when the id is already a favorite, which needs an
     * authenticated user; the vault record is not touched, and state is saved either way.
     */
    @Override
    public void updateFavoriteSite(FavoriteSite fav) {
        if (getFavoriteSiteIds().contains(fav.getId())) {
            getState().favoriteSiteMap.put(fav.getId(), fav);
        }
        saveStateToPersistence();
    }

    /**
     * Casts the inherited state object to the CustomerState type that getStateInstance creates.
     */
    private CustomerState getState() {
        return (CustomerState) state;
    }

    /**
     * Distinct from the keys the other butlers here return.
     */
    @Override
    public String getStateKey() {
        return "CustomerState";
    }

    /**
     * favoriteSiteMap is keyed by favorite site id; customerTimestamp holds the epoch milliseconds
     * of the last setCustomer, where 0 means stale.
     */
    public class CustomerState {
        public HashMap<Integer, FavoriteSite> favoriteSiteMap = new HashMap<>();
        public long customerTimestamp = 0;
    }
}
