/*
 * Declares a request for a one-time payment token for a customer and site, answered through a
 * callback.
 */
package com.norsarel.ao.core.control.tasker.payment;

public interface IBraintreeTasker {

    void getOneTimeToken(String customerNumber, long siteId, BraintreeCallback callback);

    /**
     * Has no methods; the implementation casts it to a concrete token-callback type.
     */
    interface BraintreeCallback {}

}
