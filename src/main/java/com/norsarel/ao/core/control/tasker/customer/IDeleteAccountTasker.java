package com.norsarel.ao.core.control.tasker.customer;

/**
 * Removes the customer's account after password verification.
 */
public interface  IDeleteAccountTasker {

        /**
         * Deletes the customers account and, if successful, logs the customer out
         * and clears their cart
         * @param password  the password to verify before deletion
         * @param callback  the callback to respond to.
         */
        void deleteCustomerAccount(String password, DeleteAccountTaskerCallback callback);

    /**
     * Implementations cast this to a coordinator adapter.
     */
    interface DeleteAccountTaskerCallback {}
}
