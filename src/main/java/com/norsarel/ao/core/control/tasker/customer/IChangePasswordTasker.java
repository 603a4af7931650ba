package com.norsarel.ao.core.control.tasker.customer;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Updates the password of the customer held by the customer butler.
 */
public interface IChangePasswordTasker {

        /**
         * Changes the password for the current logged in user
         *
         * @param currentPassword       The users current password (old password)
         * @param newPassword           The new password
         * @param callback              the callback to respond to.
         */
        void changePassword(String currentPassword, String newPassword, ChangePasswordCallback callback);

    /**
     * onFailure always receives a notification built from a single generic error string.
     */
    interface ChangePasswordCallback{

        /**
         * Send the success onto the callback
         */
        void onSuccess();

        /**
         * Send the failure onto the callback
         *
         * @param notification the notification associated with the failure
         */
        void onFailure(Notification notification);
    }
}
