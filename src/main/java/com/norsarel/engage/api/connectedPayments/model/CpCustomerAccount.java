/*
 * Carries the cardholder's full name and an optional billing address, which Gson serializes as
 * FullName and BillingAddress.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

public class CpCustomerAccount {
	@SerializedName("FullName")
	private String fullName;

	@SerializedName("BillingAddress")
	private CpBillingAddress billingAddress;

	/**
	 * billingAddress may be null; CpValidateAccountRequest passes null when no address text is
	 * given.
	 */
	public CpCustomerAccount(String fullName, CpBillingAddress billingAddress) {
		this.fullName = fullName;
		this.billingAddress = billingAddress;
	}
}
