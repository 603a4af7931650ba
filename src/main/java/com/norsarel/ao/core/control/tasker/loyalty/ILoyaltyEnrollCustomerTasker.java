package com.norsarel.ao.core.control.tasker.loyalty;

import com.norsarel.ao.core.model.customer.Customer;

/**
 * Tasker that allows the enrollment of a user to a loyalty program
 */

public interface ILoyaltyEnrollCustomerTasker {

    /**
     * The enrolled Customer is passed on success; a failure carries no reason, so callers cannot
     * tell the causes apart.
     */
    interface OnCustomerEnrolledCallback {
        void onEnrollSuccess(Customer customer);

        void onEnrollFailed();
    }

    /**
     * Call the API method to enroll a member into the loyalty program
     *
     * @param loyaltyNumber Loyalty number to enroll
     * @param callback      Allows the response to be received asynchronously
     */
    void enrollCustomerInLoyalty(String loyaltyNumber, OnCustomerEnrolledCallback callback);
}
