/*
 * Registration request body that ties an instance id and a store number to a client public key,
 * with an ISO 8601 expiry, all serialized by Gson.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

import app.di.AppUtilsKt;

import java.util.Calendar;

public class CpRegisterRequest {
	@SerializedName("InstanceId")
	private String instanceId;

	@SerializedName("StoreNumber")
	private int storeNumber;

	@SerializedName("ClientPublicKeyFormat")
	private String clientPublicKeyFormat;

	@SerializedName("ClientPublicKey")
	private String clientPublicKey;

	@SerializedName("RequestExpirationUTC")
	private String requestExpirationUTC;

	public CpRegisterRequest(String instanceId, int storeNumber, String clientPublicKey, Calendar requestExpiration) {
		this.instanceId = instanceId;
		this.storeNumber = storeNumber;

		// The key format is set in the constructor rather than in a field initializer, so every
		// instance sends PEM, whatever form the caller's key string is in.
		clientPublicKeyFormat = "PEM";
		this.clientPublicKey = clientPublicKey;

		requestExpirationUTC = AppUtilsKt.formatIso8601(requestExpiration);
	}
}
