/*
 * Holds the fields of an incoming push message, each named by its JSON key so that Gson can bind
 * it in toPushMessagePayload.
 */
package com.radiusnetworks.aldetor.sdk.data.push;

import com.google.gson.annotations.SerializedName;

public final class PushMessagePayload
{
  @SerializedName("customer_state")
  private final String customerState;
  @SerializedName("eta_at")
  private final String etaAt;
  /**
   * Values in push maps are strings, so Gson parses this one into an int, e.g. "42" binds to 42;
   * keys missing from the map leave the string fields null.
   */
  @SerializedName("order_id")
  private final int id;
  @SerializedName("message_source")
  private final String messageSource;
  @SerializedName("order_state")
  private final String orderState;

  public PushMessagePayload(final String messageSource, final int id, final String orderState, final String customerState, final String etaAt) {
    this.messageSource = messageSource;
    this.id = id;
    this.orderState = orderState;
    this.customerState = customerState;
    this.etaAt = etaAt;
  }
  
  public final String getCustomerState() {
    return this.customerState;
  }
  
  public final String getEtaAt() {
    return this.etaAt;
  }
  
  public final int getId() {
    return this.id;
  }
  
  public final String getMessageSource() {
    return this.messageSource;
  }
  
  public final String getOrderState() {
    return this.orderState;
  }
}
