/*
 * Encrypts one string under a session key with AES in CBC mode and packages the result for Gson as
 * the key id, an algorithm label, a random IV and the ciphertext, with the last two Base64
 * encoded. All the work happens in the constructor, so each instance covers one value and gets its
 * own fresh IV.
 */
package com.norsarel.engage.api.connectedPayments.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CpEncryptionInfo {
	private static final String ENCRYPTION_TYPE_SESSION_KEY = "SessionKey";
	private static final String ENCRYPTION_ALGORITHM_AES128 = "AES128";

	@SerializedName("EncryptionType")
	private String encryptionType = ENCRYPTION_TYPE_SESSION_KEY;

	@SerializedName("EncryptionKeyId")
	private String encryptionKeyId;

	@SerializedName("EncryptionAlgorithm")
	private String encryptionAlgorithm;

	@SerializedName("EncryptionInitializationVector")
	private String encryptionInitializationVector;

	@SerializedName("EncryptedValue")
	private String encryptedValue;

	public CpEncryptionInfo(String value, CpSessionKey key) {
		encryptionKeyId = key.getKeyId();

		encryptionAlgorithm = ENCRYPTION_ALGORITHM_AES128;

		// 16 bytes is the AES block size, which CBC requires for the IV.
		final int IV_LEN = 16;
		SecureRandom sr = new SecureRandom();
		byte[] initVector = new byte[IV_LEN];
		sr.nextBytes(initVector);
		// The IV travels with the ciphertext so the receiver can decrypt it; Base64.DEFAULT wraps
		// long output and ends it with a newline.
		encryptionInitializationVector = Base64.encodeToString(initVector, Base64.DEFAULT);

		// AES/CBC encryption of the value under the session key material
		byte[] keyMaterial = key.getKeyMaterial();
		byte[] encryptedValueBytes;
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(initVector);
			// The AES key size follows the length of keyMaterial, so 16 bytes of material give
			// AES-128.
			SecretKeySpec keySpec = new SecretKeySpec(keyMaterial, "AES");
			// PKCS5 padding fills the UTF-8 bytes up to a whole 16-byte block, so a 16-digit card
			// number gains a full extra block and yields 32 bytes of ciphertext.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] valueBytes = value.getBytes(StandardCharsets.UTF_8);
			encryptedValueBytes = cipher.doFinal(valueBytes);
		} catch (Exception e) {
			// On any cipher error the stack trace is printed and encryptedValueBytes is set to
			// null before the encoding below.
			e.printStackTrace();
			encryptedValueBytes = null;
		}
		encryptedValue = Base64.encodeToString(encryptedValueBytes, Base64.DEFAULT);
	}
}
