package com.norsarel.ao.core.control.tasker.customer;

/**
 * Loads stored payment methods for a customer.
 */
public interface ISavedPaymentInfoTasker {

    /**
     * Retrieves the saved payment information associated with the provided customerId.
     *
     * @param customerId The id of the customer to retrieve payment information for
     * @param callback   An callback to notify about API success and failure
     */
    void getSavedPaymentInfo(String customerId, SavedPaymentInfoCallback callback);


    interface SavedPaymentInfoCallback {

    }
}
