/*
 * Builds the card validation request entirely in its constructor. The card number, and the
 * security code when one is present, are each encrypted into a CpEncryptionInfo under the same
 * session key. The plain card prefix, card length, expiry month and billing details are sent
 * alongside. The two validate flags tell the server which optional checks to run, and each stays
 * false unless its matching input is non-empty.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

import app.di.AppUtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CpValidateAccountRequest {
	private static final String TENDER_TYPE_CREDIT = "Credit";
	private static final String ENTRY_MODE_MANUAL = "Manual";

	@SerializedName("TenderType")
	private String tenderType;

	@SerializedName("EntryMode")
	private String entryMode;

	@SerializedName("AccountNumberPrefix")
	private String accountNumberPrefix;

	@SerializedName("AccountNumberLength")
	private int accountNumberLength;

	@SerializedName("ValidateAccountAddress")
	private boolean validateAccountAddress;

	@SerializedName("ValidateAccountSecurityCode")
	private boolean validateAccountSecurityCode;

	@SerializedName("ExpirationDate")
	private String expirationDate;

	@SerializedName("AccountNumber")
	private CpEncryptionInfo accountNumber;

	@SerializedName("AccountSecurityCode")
	private CpEncryptionInfo accountSecurityCode;

	@SerializedName("CustomerAccount")
	private CpCustomerAccount customerAccount;

	@SerializedName("RequestExpirationUTC")
	private String requestExpirationUTC;

	public CpValidateAccountRequest(String cardNumber, String securityCode, Calendar expirationDate, String address, String fullName, CpSessionKey sessionKey, Calendar requestExpiration) {
		accountNumber = new CpEncryptionInfo(cardNumber, sessionKey);

		// A null or empty code leaves accountSecurityCode null and its flag false.
		if (securityCode != null && !securityCode.isEmpty()) {
			accountSecurityCode = new CpEncryptionInfo(securityCode, sessionKey);
			validateAccountSecurityCode = true;
		}

		// A card number shorter than six characters makes substring throw
		// StringIndexOutOfBoundsException; a 16-digit number starting 411111 gives prefix "411111"
		// and length 16.
		accountNumberPrefix = cardNumber.substring(0, 6);

		accountNumberLength = cardNumber.length();

		// fullName is always sent, but the address block is attached only for a non-empty address;
		// otherwise BillingAddress is null.
		if (address != null && !address.isEmpty()) {
			customerAccount = new CpCustomerAccount(fullName, new CpBillingAddress(address));
			validateAccountAddress = true;
		} else {
			customerAccount = new CpCustomerAccount(fullName, null);
		}

		// Every request is sent as a manually entered credit tender.
		tenderType = TENDER_TYPE_CREDIT;
		entryMode = ENTRY_MODE_MANUAL;

		// Month and year only, for example March 2027 gives "03/2027". The US
		// locale keeps the digits ASCII.
		this.expirationDate = new SimpleDateFormat("MM/yyyy", Locale.US).format(expirationDate.getTime());

		requestExpirationUTC = AppUtilsKt.formatIso8601(requestExpiration);
	}
}
