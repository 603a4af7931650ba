/*
 * Carries the customer contact details placed on an order, mapped to JSON keys through
 * @SerializedName. An instance is either created empty for Gson or copied from a NoloCustomer
 * profile by the second constructor. Only customerId, email and firstName have getters; the other
 * fields are read through their public fields.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

/**
 * Represents the customer details attached to an order.
 */
public class NoloOrderCustomer {

  @SerializedName("CustomerId")
  public String customerId;

  @SerializedName("EMail")
  public String email;

  @SerializedName("FirstName")
  public String firstName;

  @SerializedName("LastName")
  public String lastName;

  @SerializedName("BusinessName")
  public String businessName;

  @SerializedName("VoicePhone")
  public String voicePhone;

  @SerializedName("VoicePhoneExtension")
  public String voicePhoneExtension;

  @SerializedName("AltPhone")
  public String altPhone;

  @SerializedName("AltPhoneExtension")
  public String altPhoneExtension;

  public NoloOrderCustomer() {
    // Constructor for GSON Serialization
  }

  public String getCustomerId() {
    return customerId;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setAltPhone(String altPhone) {
    this.altPhone = altPhone;
  }

  public void setAltPhoneExtension(String altPhoneExtension) {
    this.altPhoneExtension = altPhoneExtension;
  }

  public void setBusinessName(String businessName) {
    this.businessName = businessName;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setVoicePhone(String voicePhone) {
    this.voicePhone = voicePhone;
  }

  public void setVoicePhoneExtension(String voicePhoneExtension) {
    this.voicePhoneExtension = voicePhoneExtension;
  }

  /**
   * Constructor for creating NoloOrderCustomer from NoloCustomer.
   * Used to create the order with the given customer profile details
   *
   * @param existingCustomer The customer profile to convert to order customer
   */
  public NoloOrderCustomer(NoloCustomer existingCustomer) {
    if (existingCustomer != null) {
      this.customerId = existingCustomer.customerId;
      this.email = existingCustomer.email;
      this.firstName = existingCustomer.firstName;
      this.lastName = existingCustomer.lastName;
      this.businessName = existingCustomer.businessName;
      // These assignments omit this. but set the same fields, as no parameter or local shares
      // their names.
      voicePhone = existingCustomer.voicePhone;
      voicePhoneExtension = existingCustomer.voicePhoneExtension;
      altPhone = existingCustomer.altPhone;
      altPhoneExtension = existingCustomer.altPhoneExtension;
    }
  }
}
