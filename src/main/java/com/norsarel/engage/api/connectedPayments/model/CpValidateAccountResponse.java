/*
 * Gson-read validation reply; an account counts as valid only when the server approved it and at
 * least one returned token has a type other than "0".
 */
package com.norsarel.engage.api.connectedPayments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CpValidateAccountResponse {
	private static final String INVALID_TOKEN_TYPE = "0";

	@SerializedName("CardType")
	private CpCardType cardType;

	@SerializedName("IsApproved")
	private boolean isApproved;

	@SerializedName("Tokens")
	private List<CpToken> tokens;

	public boolean isAccountValid() {
		return isApproved && getToken() != null;
	}

	// Since token type 0 is invalid.
	public CpToken getToken() {
		// Returns the first usable token in list order; a null or empty list, or a list holding
		// only type "0" tokens, yields null.
		if (tokens != null && !tokens.isEmpty())
			for (CpToken token : tokens)
				if (!token.tokenType.equals(INVALID_TOKEN_TYPE))
					return token;

		return null;
	}

	public CpCardType getCardType() {
		return cardType;
	}
}
