package com.norsarel.ao.core.control.tasker.loyalty;

/**
 * Interface for the GetLoyaltyProfileConfigTasker.
 */
public interface IGetLoyaltyProfileConfigTasker {
    /**
     * Callback definition that fires once the API request is complete.
     */
    interface GetProfileConfigCallback {
        /**
         * Takes no arguments, so it carries no success or failure and callers must read the result
         * elsewhere.
         */
        void onResult();
    }

    /**
     * Call the API method to get the profile configuration
     *
     * @param callback Allows the response to be received asynchronously
     */
    void getProfileConfiguration(GetProfileConfigCallback callback);
}
