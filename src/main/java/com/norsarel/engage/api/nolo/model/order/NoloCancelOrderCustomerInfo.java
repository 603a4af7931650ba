/*
 * Carries the customer id for an order cancellation request, serialized by Gson as CustomerId and
 * SendEmail, with the email flag always set by the constructor.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

public class NoloCancelOrderCustomerInfo {

    @SerializedName("CustomerId") public String customerId;
    @SerializedName("SendEmail") public boolean sendEmail;

    public NoloCancelOrderCustomerInfo(String customerId) {

        this.customerId = customerId;

        // hardcoded to true
        sendEmail = true;
    }

    public String getCustomerId() {
        return customerId;
    }
}
