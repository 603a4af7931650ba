package com.norsarel.ao.core.control.tasker.loyalty;

import java.util.List;

/**
 * Interface for the GetMemberObfuscatedEmailsTasker.
 */
public interface IGetMemberObfuscatedEmailsTasker {
    /**
     * Callback definition for this tasker.
     */
    interface GetMemberObfuscatedEmailsCallback {
        /**
         * obfuscatedEmails is never empty.
         */
        void onSuccess(List<String> obfuscatedEmails);

        void onFailure();
    }

    /**
     * Call the API method to get the list of a customers emails
     *
     * @param loyaltyNumber Loyalty number to look up
     * @param callback      Allows the response to be received asynchronously
     */
    void getMemberObfuscatedEmails(String loyaltyNumber, GetMemberObfuscatedEmailsCallback callback);
}
