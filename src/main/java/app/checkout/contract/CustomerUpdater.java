/*
 * Declares updating a customer's first and last name with a callback, and saving a customer with a
 * success message; UpdateCallback declares no methods.
 */
package app.checkout.contract;

import com.norsarel.ao.core.model.customer.Customer;

public interface CustomerUpdater {
    void updateCustomer(Customer customer, String firstName, String lastName, UpdateCallback callback);

    void saveCustomer(Customer customer, String successMessage);

    interface UpdateCallback {
    }
}
