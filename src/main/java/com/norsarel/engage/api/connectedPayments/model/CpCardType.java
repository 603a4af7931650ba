/*
 * Gson target for a card's Name and Type values, returned by
 * CpValidateAccountResponse.getCardType.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

public class CpCardType {
	@SerializedName("Name")
	private String name;

	@SerializedName("Type")
	private String type;
}
