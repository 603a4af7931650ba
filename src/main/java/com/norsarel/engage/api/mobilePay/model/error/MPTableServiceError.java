/*
 * Gson model of a table-service error with a numeric code and a message.
 */
package com.norsarel.engage.api.mobilePay.model.error;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the mobile-pay table service.
 */
public class MPTableServiceError {
	/**
	 * Stays 0 when the body has no Code.
	 */
	@SerializedName("Code")
	private int code;

	@SerializedName("Message")
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
