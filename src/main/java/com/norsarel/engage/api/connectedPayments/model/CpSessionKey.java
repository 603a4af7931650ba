/*
 * Holds a key id with raw key bytes for CpEncryptionInfo; getKeyMaterial returns the stored array
 * itself, not a copy.
 */
package com.norsarel.engage.api.connectedPayments.model;

public class CpSessionKey {
	private String keyId;
	private byte[] keyMaterial;

	public CpSessionKey(String keyId, byte[] keyMaterial) {
		this.keyId = keyId;
		this.keyMaterial = keyMaterial;
	}

	public byte[] getKeyMaterial() {
		return keyMaterial;
	}

	public String getKeyId() {
		return keyId;
	}
}
