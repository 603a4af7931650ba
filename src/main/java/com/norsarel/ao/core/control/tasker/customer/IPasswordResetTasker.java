package com.norsarel.ao.core.control.tasker.customer;

/**
 * Starts a password reset for an email address.
 */
public interface IPasswordResetTasker {

    /**
     * Resets user password using the provided email
     *
     * @param email    The email with which to reset the password
     * @param callback the callback whose listener(s) will receive the results
     */
    void resetPassword(String email, PasswordResetCallback callback);


    interface PasswordResetCallback {
        void onSuccess();

        /**
         * isHandledError is true for error code 710, the one failure the tasker marks handled.
         */
        void onFailure(boolean isHandledError);
    }
}
