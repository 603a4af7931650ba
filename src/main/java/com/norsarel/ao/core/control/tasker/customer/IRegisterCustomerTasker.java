package com.norsarel.ao.core.control.tasker.customer;

import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.model.customer.Customer;

/**
 * Registers a new customer.
 */
public interface IRegisterCustomerTasker {

    /**
     * Attempts to create a customer profile via the API
     *
     * @param customer The account info to create
     */
    void addCustomer(Customer customer, String password, String pushKey, BaseLoginTasker.LoginCallback loginCallback);
}
