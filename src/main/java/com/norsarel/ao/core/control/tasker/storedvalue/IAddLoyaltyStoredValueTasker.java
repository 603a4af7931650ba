package com.norsarel.ao.core.control.tasker.storedvalue;

import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

public interface IAddLoyaltyStoredValueTasker {

    void addLoyaltyStoredValueToCurrentCustomer(int amountToAdd, NoloPayment payment, AddStoredValueCallback callback);

    /**
     * Has no methods. The add tasker casts any non-null instance to
     * StoredValueFragment.AddValueCallback to reach the stored value page.
     */
    interface AddStoredValueCallback {
    }
}
