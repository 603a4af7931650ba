/*
 * Bundles the options sent with an order submission, such as payments, vehicle, loyalty number,
 * email flag, favorite name, stored value use and quote id. All values are set once by the
 * constructor, and there are no setters.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

import java.util.List;

public class NoloSubmitOrderInfo {

  //The loyalty number for the order
  @SerializedName("LoyaltyNumber")
  private String loyaltyNumber;

  //The list of payment methods applicable to the order
  @SerializedName("PaymentMethods")
  private List<NoloPayment> paymentMethods;

  //Whether an email should be sent
  @SerializedName("SendEmail")
  private boolean sendEmail;

  //Name under which the order is saved as a favorite
  @SerializedName("FavoriteName")
  private String favoriteName;

  @SerializedName("SpecialInstructions")
  private String specialInstructions;

  //The quote id of the order
  @SerializedName("QuoteId")
  private String quoteId;

  //Vehicle information
  @SerializedName("Vehicle")
  private NoloVehicle vehicle;

  @SerializedName("ApplyStoredValue")
  private boolean applyStoredValue;

  @SerializedName("AssignLoyalty")
  private boolean assignLoyalty;

  /**
   * Several String parameters sit side by side in an order that differs from the field order, so
   * callers passing them by position must keep loyaltyNumber, specialInstructions, favoriteName
   * and quoteId in this exact sequence.
   */
  public NoloSubmitOrderInfo(List<NoloPayment> paymentMethods, NoloVehicle vehicle,
                             String loyaltyNumber, String specialInstructions, boolean sendEmail,
                             String favoriteName, boolean applyStoredValue, String quoteId) {

    // The payment list is stored by reference, so later changes by the caller show up in this
    // object.
    this.paymentMethods = paymentMethods;
    this.vehicle = vehicle;
    this.specialInstructions = specialInstructions;
    this.loyaltyNumber = loyaltyNumber;
    this.sendEmail = sendEmail;
    this.favoriteName = favoriteName;
    this.applyStoredValue = applyStoredValue;
    // assignLoyalty is always false and has no getter or setter, so it is always serialized as
    // false.
    this.assignLoyalty = false;
    this.quoteId = quoteId;
  }

  public String getFavoriteName() {
    return favoriteName;
  }

  public String getLoyaltyNumber() {
    return loyaltyNumber;
  }

  public List<NoloPayment> getPaymentMethods() {
    return paymentMethods;
  }

  public String getQuoteId() {
    return quoteId;
  }

  public String getSpecialInstructions() {
    return specialInstructions;
  }

  public boolean isApplyStoredValue() {
    return applyStoredValue;
  }

  public boolean isSendEmail() {
    return sendEmail;
  }
}
