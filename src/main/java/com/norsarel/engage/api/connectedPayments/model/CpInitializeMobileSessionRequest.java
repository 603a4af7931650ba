/*
 * Request body that opens a mobile session for one company and store, with an expiry time; Gson
 * serializes its three fields under the names shown.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

import app.di.AppUtilsKt;

import java.util.Calendar;

public class CpInitializeMobileSessionRequest {
	@SerializedName("CompanyNumber")
	private int companyNumber;

	@SerializedName("StoreNumber")
	private int storeNumber;

	@SerializedName("RequestExpirationUTC")
	private String requestExpirationUTC;

	public CpInitializeMobileSessionRequest(int companyNumber, int storeNumber, Calendar requestExpiration) {
		this.companyNumber = companyNumber;
		this.storeNumber = storeNumber;
		// formatIso8601 turns the Calendar into an ISO 8601 string, so the expiry is sent as text.
		requestExpirationUTC = AppUtilsKt.formatIso8601(requestExpiration);
	}
}
