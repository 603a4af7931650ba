/*
 * Gson-read reply to the key exchange, giving the server's public key and a KeyId, the kind of id
 * CpSessionKey holds; the format field has no getter.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

public class CpInitializeSessionKeyResponse {
	@SerializedName("KeyId")
	private String keyId;

	@SerializedName("ServerPublicKey")
	private String serverPublicKey;

	@SerializedName("ServerPublicKeyFormat")
	private String serverPublicKeyFormat;

	public String getKeyId() {
		return keyId;
	}

	public String getServerPublicKey() {
		return serverPublicKey;
	}
}
