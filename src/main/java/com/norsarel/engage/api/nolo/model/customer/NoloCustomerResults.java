/*
 * Gson wrapper for a customer reply, holding the full customer record plus a separate customer id;
 * only the record has a getter.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloCustomerResults {

    @SerializedName("Customer")
    public NoloCustomer customer;

    @SerializedName("CustomerId")
    public String customerId;

    public NoloCustomer getCustomer() {
        return customer;
    }

}
