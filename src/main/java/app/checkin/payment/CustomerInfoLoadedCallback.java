/*
 * Finishes a login once the customer record has loaded. It sends any alternate-account merge the
 * tasker has pending, tags analytics with the customer id, and hands the customer to the tasker's
 * shared login completion. A failed load reports the tasker's generic alternate-account failure.
 */
package app.checkin.payment;

import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.model.customer.Customer;

public class CustomerInfoLoadedCallback implements IGetCustomerInfoTasker.GetCustomerCallback {
    public final CustomerLoginTasker tasker;
    public final String customerId;
    public final BaseLoginTasker.LoginCallback callback;

    public CustomerInfoLoadedCallback(CustomerLoginTasker tasker, String customerId, BaseLoginTasker.LoginCallback callback) {
        this.tasker = tasker;
        this.customerId = customerId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Customer customer) {
        // The merge runs only when both the pending id and token are set. Clearing them afterwards
        // stops a later login on this singleton tasker from sending the same merge again.
        if (tasker.mergeCustomerId != null && tasker.mergeToken != null) {
            tasker.mergeAlternateAccountTasker.mergeAlternateAccountWithAO(
                    customerId,
                    tasker.mergeType,
                    tasker.mergeCustomerId,
                    tasker.mergeToken
            );
            tasker.mergeCustomerId = null;
            tasker.mergeToken = null;
        }
        tasker.analyticsHelper.setUserId(customerId);
        // The last argument is true only when the company reports no pre-existing loyalty users.
        tasker.onCustomerLoginSuccessful(
                customer,
                null,
                callback,
                false,
                !tasker.settingsButler.companyHasPreExistingLoyaltyUsers());
    }

    @Override
    public void onFailure() {
        callback.onFailure(tasker.alternateAccountFailureNotification);
    }
}
