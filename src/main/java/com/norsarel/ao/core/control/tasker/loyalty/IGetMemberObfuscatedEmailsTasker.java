package com.norsarel.ao.core.control.tasker.loyalty;

/**
 * Interface for the GetMemberObfuscatedEmailsTasker.
 */
public interface IGetMemberObfuscatedEmailsTasker {
    /**
     * Callback definition for this tasker.
     */
    interface GetMemberObfuscatedEmailsCallback {
    }

    /**
     * Call the API method to get the list of a customers emails
     *
     * @param loyaltyNumber Loyalty number to look up
     * @param callback      Allows the response to be received asynchronously
     */
    void getMemberObfuscatedEmails(String loyaltyNumber, GetMemberObfuscatedEmailsCallback callback);
}
