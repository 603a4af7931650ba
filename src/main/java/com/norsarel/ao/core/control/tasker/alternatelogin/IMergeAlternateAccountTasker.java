/*
 * Contract for merging a social login account into an existing account.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin;

public interface IMergeAlternateAccountTasker {
	void mergeAlternateAccountWithAO(String email, int loyaltyNumber, String accessToken, String imageUrl);
}
