/*
 * Holds the outcome of an order check-in as read from JSON; the private fields have only getters,
 * so Gson fills them by reflection.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * Encapsulates whether check-in of the order was successful or not.
 */
@SuppressWarnings("unused")
public class NoloOrderCheckInResult {

  /**
   * A missing ResultCode key leaves resultCode at 0, which equals SUCCESS.
   */
  public static final int SUCCESS = 0;

  @SerializedName("ResultCode")
  private int resultCode;

  @SerializedName("ErrorCode")
  private int errorCode;

  @SerializedName("ErrorMessage")
  private String errorMessage;

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public int getResultCode() {
    return resultCode;
  }

}
