/*
 * Request body that starts a session key exchange by sending the client's public key, exchange and
 * key format labels fixed by the constants, and an ISO 8601 expiry.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

import app.di.AppUtilsKt;

import java.util.Calendar;

public class CpInitializeSessionKeyRequest {
	private static final String EXCHANGE_FORMAT_DIFFIE_HELLMAN = "DiffieHellmanSHA256";
	private static final String CLIENT_PUBLIC_KEY_FORMAT = "RFC4050XML";

	/**
	 * The field initializers set both format labels on every instance, so the constructor supplies
	 * only the key and the expiry.
	 */
	@SerializedName("ExchangeFormat")
	private String exchangeFormat = EXCHANGE_FORMAT_DIFFIE_HELLMAN;

	@SerializedName("ClientPublicKeyFormat")
	private String clientPublicKeyFormat = CLIENT_PUBLIC_KEY_FORMAT;

	@SerializedName("ClientPublicKey")
	private String clientPublicKey;

	@SerializedName("RequestExpirationUTC")
	private String requestExpirationUTC;

	public CpInitializeSessionKeyRequest(String clientPublicKey, Calendar requestExpiration) {
		this.clientPublicKey = clientPublicKey;
		requestExpirationUTC = AppUtilsKt.formatIso8601(requestExpiration);
	}
}
