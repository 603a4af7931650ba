/*
 * Holds one instruction text read from the JSON key Text; it has only a getter.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

public class NoloSiteInstruction {

  @SerializedName("Text")
  private String text;

  public String getText() {
    return text;
  }
}
