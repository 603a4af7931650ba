/*
 * Pickup modes, each holding the lowercase string used to send and parse it.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

public enum PickupType
{
  CURBSIDE("curbside"), 
  PICKUP("pickup");
  
  private final String asString;
  
  private PickupType(final String asString) {
    this.asString = asString;
  }
  
  public final String getAsString() {
    return this.asString;
  }
}
