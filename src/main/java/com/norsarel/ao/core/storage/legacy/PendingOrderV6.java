/*
 * Older stored shape of a pending order, read as part of VaultV6. Each field accepts either its
 * full JSON name or a one-letter alternate key, so payloads written with either naming map onto
 * the same object.
 */
package com.norsarel.ao.core.storage.legacy;

import android.location.Address;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.util.Calendar;

public class PendingOrderV6 {

  @SerializedName(alternate = "a", value = "order")
  public NoloOrder order;

  @SerializedName(alternate = "b", value = "site")
  public NoloSite site;

  @SerializedName(alternate = "c", value = "expirationMillis")
  public long expirationMillis;

  @SerializedName(alternate = "d", value = "isCancellable")
  public boolean isCancellable;

  /**
   * The alternate letters do not run in field order and skip e and f. Each letter has to match the
   * key already used in stored data, so they cannot be renumbered.
   */
  @SerializedName(alternate = "i", value = "dropoffTime")
  public Calendar dropoffTime;

  @SerializedName(alternate = "g", value = "submitTimeMillis")
  public long submitTimeMillis;

  @SerializedName(alternate = "h", value = "geocodedDeliveryAddress")
  public Address geocodedDeliveryAddress;

  @SerializedName(alternate = "j", value = "financialSummary")
  public NoloFinancialSummary financialSummary;

  @SerializedName(alternate = "k", value = "paymentMethodAnalyticString")
  public String paymentMethodAnalyticString;
}
