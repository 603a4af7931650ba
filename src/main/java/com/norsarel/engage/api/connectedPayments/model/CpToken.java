/*
 * Payment token read by Gson, with a type and a value.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

public class CpToken {
	@SerializedName("TokenType")
	public String tokenType;

	@SerializedName("TokenValue")
	public String tokenValue;

	/**
	 * Joins the type and value with a colon, so type "1" and value "abc" give "1:abc".
	 */
	public String getFormattedCardToken() {
		return tokenType + ":" + tokenValue;
	}
}
