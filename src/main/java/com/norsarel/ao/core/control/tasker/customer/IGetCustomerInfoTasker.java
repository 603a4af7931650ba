package com.norsarel.ao.core.control.tasker.customer;

import com.norsarel.ao.core.model.customer.Customer;

/**
 * Loads customer details from the API.
 */
public interface IGetCustomerInfoTasker {

    /**
     * Retrieves and saves the customer info associated with the provided customerId.
     *
     * @param customerId The id of the customer to retrieve information for
     * @param callback   An callback to notify about API success and failure
     */
    void getCustomerInfo(String customerId, GetCustomerCallback callback);

    /**
     * Method used to retrieve the customer information for the logged in user.
     */
    void getCustomerInfo(GetCustomerCallback callback);

    /**
     * updateFavoriteSite controls whether the stored favorite site is changed along with the
     * customer.
     */
    void getCustomerInfo(GetCustomerCallback callback, boolean updateFavoriteSite);

    /**
     * Same as the two-argument form with updateFavoriteSite false.
     */
    void getCustomerInfoWithoutFavoriteSiteUpdate(GetCustomerCallback callback);

    /**
     * One of the two methods reports the result of each request.
     */
    interface GetCustomerCallback {

        /**
         * Delivers the response from the get customer info API
         */
        void onSuccess(Customer customer);

        /**
         * Delivers the result of an error
         */
        void onFailure();

    }
}
