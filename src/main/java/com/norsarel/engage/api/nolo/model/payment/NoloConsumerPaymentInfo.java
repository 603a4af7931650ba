/*
 * Gson-mapped holder for company and customer profile ids plus a list of payments. Every field is
 * public, so nothing guards against a null payments list.
 */
package com.norsarel.engage.api.nolo.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoloConsumerPaymentInfo {

    @SerializedName("CPSCompanyCode")
    public String companyCode;

    @SerializedName("CPSCompanyID")
    public String companyId;

    @SerializedName("CustomerProfileId")
    public String customerProfileId;

    @SerializedName("Payments")
    public List<NoloCustomerPayment> payments;

}
