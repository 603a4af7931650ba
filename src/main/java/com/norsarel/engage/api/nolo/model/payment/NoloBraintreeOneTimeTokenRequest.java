/*
 * Request body that Gson serializes under the keys CustomerId and SiteId. Both values are fixed at
 * construction because the class has no setters.
 */
package com.norsarel.engage.api.nolo.model.payment;

import com.google.gson.annotations.SerializedName;

public class NoloBraintreeOneTimeTokenRequest {

    @SerializedName("CustomerId")
    private String customerId;

    @SerializedName("SiteId")
    private long siteId;

    public NoloBraintreeOneTimeTokenRequest(String customerId, long siteId) {
        this.customerId = customerId;
        this.siteId = siteId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public long getSiteId() {
        return siteId;
    }

}
