/*
 * Checks a customer's two-factor code, returning a new access token on success or signalling
 * failure.
 */
package com.norsarel.ao.core.control.tasker.customer;

public interface ITwoFactorAuthenticationTasker {

    void verifyCustomerCode(String customerId, String twoFactorCode, TwoFactorAuthCallback callback);

    interface TwoFactorAuthCallback {
        void onSuccess(String newAccessToken);

        void onFailure();
    }
}
