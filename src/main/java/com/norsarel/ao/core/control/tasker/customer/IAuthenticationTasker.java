package com.norsarel.ao.core.control.tasker.customer;

import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;

/**
 * Checks credentials against the customer client.
 */
public interface IAuthenticationTasker {

    /**
     * Authenticate a username and password with the nolo client,
     * and if successful, optionally mark the customer as authenticated
     *
     * @param username                The username to authenticate
     * @param password                The password to authenticate
     * @param setUserAuthenticated    Flag to set the user as authenticated
     * @param callback                The callback to respond to
     */
    void authenticate(String username, String password, boolean setUserAuthenticated, AuthenticationCallback callback);

    /**
     * Exactly one of onSuccess or onFailure is called per attempt, and only when the callback is
     * not null.
     */
    interface AuthenticationCallback {
        /**
         * Delivers the response from the login attempt
         */
        void onSuccess(NoloAuthenticationResult data);

        /**
         * Delivers the error from the login attempt
         */
        void onFailure();
    }
}
