package com.norsarel.ao.core.control.tasker.customer;

import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Saves edited customer data.
 */
public interface ISetCustomerInfoTasker {

        /**
         * Sends an API request to update a customer and if successful,
         * also updates the customer data in the CustomerButler.
         *
         * @param customer          The newly updated customer object
         * @param callback          The callback to respond to.
         */
        void setCustomerInfo(Customer customer, SetCustomerInfoCallback callback);

        /**
         * onFailure carries a notification for display to the user.
         */
        interface SetCustomerInfoCallback{

                /**
                 * Send the success onto the callback
                 */
                void onSuccess();

                /**
                 * Send the failure onto the callback
                 * @param notification the notification associated with the failure
                 */
                void onFailure(Notification notification);
        }
}
