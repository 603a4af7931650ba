/*
 * Holds the reply to an order request: the resulting order, the items and modifiers that failed,
 * result and loyalty result codes, an error message and a financial summary, all filled from JSON
 * by Gson.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoloOrderResults {

  // Order related variables:
  @SerializedName("HasFailedItems")
  public boolean hasFailedItems;

  @SerializedName("FailedItems")
  public List<NoloLineItem> failedItems;

  @SerializedName("FailedModifiers")
  public List<NoloLineItemModifier> failedModifiers;

  @SerializedName("Order")
  public NoloOrder order;

  @SerializedName("ResultCode")
  public int resultCode;

  @SerializedName("LoyaltyResultCode")
  public int loyaltyResultCode;

  /**
   * Private with getters only, unlike the public fields above.
   */
  @SerializedName("ErrorMessage")
  private String errorMessage;

  @SerializedName("FinancialSummary")
  private NoloFinancialSummary financialSummary;

  public String getErrorMessage() {
    return errorMessage;
  }

  public List<NoloLineItem> getFailedItems() {
    return failedItems;
  }

  public List<NoloLineItemModifier> getFailedModifiers() {
    return failedModifiers;
  }

  public NoloFinancialSummary getFinancialSummary() {
    return financialSummary;
  }

  public int getLoyaltyResultCode() {
    return loyaltyResultCode;
  }

  public NoloOrder getOrder() {
    return order;
  }

  public int getResultCode() {
    return resultCode;
  }

  public boolean hasFailedItems() {
    return hasFailedItems;
  }
}
