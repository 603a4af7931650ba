/*
 * Gson-read reply to the mobile session request; only the IsValid flag is exposed, through
 * isValid().
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

public class CpInitializeMobileSessionResponse {
	@SerializedName("IsValid")
	private boolean isValid;

	@SerializedName("KeyExpirationUTC")
	private String keyExpirationUTC;

	public boolean isValid() {
		return isValid;
	}
}
