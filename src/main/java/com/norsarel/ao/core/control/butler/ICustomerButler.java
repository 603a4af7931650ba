/*
 * Declares access to the customer's profile: the Customer object with stale marking and clearing,
 * favorite sites and saved addresses, name, email, phone and loyalty details, authentication and
 * two-factor flags, checkout readiness and a profile image URI.
 */
package com.norsarel.ao.core.control.butler;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.util.List;
import java.util.Set;

public interface ICustomerButler {

  void setCustomer(Customer customer);

  Customer getCustomer();

  void setCustomerStale();

  boolean isCustomerDataStale();

  void clearCustomer();

  void updateFavoriteSite(FavoriteSite site);

  /**
   * Favorites are added and updated as FavoriteSite objects but removed by int site id.
   */
  void addFavoriteSite(FavoriteSite site);

  void removeFavoriteSite(int siteId);

  List<CustomerAddress> getCustomerDeliveryAddresses();

  List<CustomerAddress> getSavedCustomerAddresses();

  boolean isFavoriteSite(NoloSite site);

  List<NoloNearbySite> getSortedFavoriteSites();

  /**
   * Two sorted favorite lists are offered, one of which takes explicit coordinates as a LatLng.
   */
  List<NoloNearbySite> getSortedFavoriteSitesFromCoordinates(LatLng coordinates);

  /**
   * Favorites are also exposed as a set of ids and as a set of NoloNearbySite objects.
   */
  Set<Integer> getFavoriteSiteIds();

  Set<NoloNearbySite> getFavoriteSites();

  void cleanUpFavoriteSites();

  String getFirstName();

  String getLastName();

  String getEmail();

  boolean isUserAuthenticated();

  void setAuthenticated();

  String getPhoneNumber();

  String getCustomerId();

  boolean hasCustomerId();

  boolean hasCustomer();

  boolean hasLoyaltyNumber();

  String getLoyaltyCardNumber();

  boolean isCustomerAllowedToChangeTwoFactorAuth();

  boolean shouldRequestTwoFactorAuth();

  boolean isCustomerOptedIn();

  /**
   * Indicates whether the customer's profile has the required minimum information for the establishment to allow the customer to checkout/place an order.
   *
   * @return {@code true} if customer meets the requirements to checkout; otherwise {@code false}.
   */
  boolean meetsRequirementsForCheckout();

  void setProfileImageUri(String imageUri);

  String getProfileImageUri();

  boolean hasFavoriteAddresses();

  int getAlternateAccountIdType();

  boolean hasAlternativeAccounts();

  String getPostalCode();

  /**
   * Takes an environment URL string and answers whether this customer may switch to it.
   */
  boolean hasAccessToChangeEnvironment(String environmentUrl);
}
