package com.norsarel.ao.core.control.tasker.loyalty;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

/**
 * Interface for the UpdateLoyaltyProfileTasker.
 */
public interface IUpdateLoyaltyProfileTasker {
    /**
     * Callback definition that will notify you when the task is complete.
     */
    interface UpdateLoyaltyProfileCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Call the API method to update a loyalty profile
     *
     * @param profile       Full profile to update
     * @param callback      Allows the response to be received asynchronously
     */
    void updateLoyaltyProfile(LoyaltyProfile profile, UpdateLoyaltyProfileCallback callback);
}
