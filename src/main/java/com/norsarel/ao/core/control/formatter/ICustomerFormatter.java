/*
 * Contract for a customer's name, optionally with the last name shortened, and phone numbers in
 * local or international form.
 */
package com.norsarel.ao.core.control.formatter;

import com.norsarel.ao.core.model.customer.Customer;

public interface ICustomerFormatter {
    String getFormattedCustomerName(Customer customer, boolean abbreviatingLastName);
    String getInternationalPhoneNumber(String phoneNumber);
    String getFormattedPhoneNumber(Customer customer);
}
