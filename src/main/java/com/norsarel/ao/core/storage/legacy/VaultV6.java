/*
 * Stored vault shape for format version 6, holding the auth flag, the customer, a profile image
 * URI and pending orders keyed by integer. Each field reads either its full name or a one-letter
 * alternate key.
 */
package com.norsarel.ao.core.storage.legacy;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

import java.util.LinkedHashMap;

import javax.inject.Singleton;

@Singleton
public class VaultV6 {

  @SerializedName(alternate = "a", value = "appVersion")
  public int appVersion;

  @SerializedName(alternate = "b", value = "isAuthenticated")
  public boolean isAuthenticated;

  @SerializedName(alternate = "c", value = "customer")
  public NoloCustomer customer;

  @SerializedName(alternate = "d", value = "profileImageUri")
  public String profileImageUri;

  /**
   * Gson keeps this initializer when the JSON has no pendingOrders key, so the map is then empty
   * rather than null; an explicit JSON null still replaces it.
   */
  @SerializedName(alternate = "f", value = "pendingOrders")
  public LinkedHashMap<Integer, PendingOrderV6> pendingOrders = new LinkedHashMap<>();
}
