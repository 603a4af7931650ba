/*
 * Gson model of the connected-payments registration reply.
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

/**
 * Registration reply: the server's public key, Base64 X.509.
 */
public class CpRegisterResponse {
	/**
	 * Null when the reply has no ServerPublicKey.
	 */
	@SerializedName("ServerPublicKey")
	private String serverPublicKey;

	public String getServerPublicKey() {
		return serverPublicKey;
	}
}
