package com.norsarel.ao.core.control.tasker.loyalty;

/***
 * Tasker that allows the verification of an existing loyalty customer by email
 */
public interface IVerifyLoyaltyMemberByEmailTasker {

    /**
     * Has no methods, so the verification result is not delivered through this callback.
     */
    interface VerifyLoyaltyMemberByEmailCallback {
    }

    /**
     * Call the API method to get the customer associated with the provided email
     *
     * @param email     The email address to check
     * @param oidcToken Token used to verify the member
     * @param callback  Allows the response to be received asynchronously
     */
    void verifyLoyaltyMemberByEmail(String email, String oidcToken, VerifyLoyaltyMemberByEmailCallback callback);
}
