package com.norsarel.ao.core.control.tasker.loyalty;

/**
 * Interface for the CheckForProfileExistenceTasker.
 */
public interface ICheckForProfileExistenceTasker {
    /**
     * Has no methods, so implementers get no result from the callback itself.
     */
    interface CheckForProfileExistenceCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Call the API method to check for profile existence
     *
     * @param email    The email address to check
     * @param callback Allows the response to be received asynchronously
     */
    void checkForProfileExistence(String email, CheckForProfileExistenceCallback callback);
}
