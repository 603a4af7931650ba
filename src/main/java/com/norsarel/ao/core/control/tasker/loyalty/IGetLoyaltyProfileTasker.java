package com.norsarel.ao.core.control.tasker.loyalty;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

/**
 * Interface for the GetLoyaltyProfileTasker.
 */
public interface IGetLoyaltyProfileTasker {
    /**
     * Both methods belong to the same request and implementers should expect exactly one of them
     * to be called.
     */
    interface GetLoyaltyProfileCallback {
        void onSuccess(LoyaltyProfile profile);

        void onFailure();
    }

    /**
     * Call the API method to get the customers loyalty profile
     *
     * @param memberId Member id of the customer
     * @param callback Allows the response to be received asynchronously
     */
    void getLoyaltyProfile(String memberId, GetLoyaltyProfileCallback callback);
}
