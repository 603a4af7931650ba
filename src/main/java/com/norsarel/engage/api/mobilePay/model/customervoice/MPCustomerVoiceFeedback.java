/*
 * Carries one customer feedback entry for a check as a Gson-mapped object. The entry holds the
 * contact email, check and site ids, check date, rating, comment and amount, and its JSON keys
 * come from the SerializedName annotations rather than the field names.
 */
package com.norsarel.engage.api.mobilePay.model.customervoice;

import com.google.gson.annotations.SerializedName;

public class MPCustomerVoiceFeedback {

    /**
     * The constructor does not set this field, so every instance serializes with Server set to
     * Android. The field is private and nothing here changes it.
     */
    @SerializedName("Server")
    private String server = "Android";

    @SerializedName("Email")
    public String email;

    @SerializedName("CheckId")
    public long checkId;

    @SerializedName("SiteId")
    public long siteId;

    @SerializedName("CheckDate")
    public String checkDate;

    @SerializedName("Rating")
    public int rating;

    @SerializedName("Comment")
    public String comment;

    @SerializedName("Amount")
    public double amount;


    public MPCustomerVoiceFeedback(String email, long checkId, long siteId, String checkDate, int rating, String comment, double amount) {
        this.email = email;
        this.checkId = checkId;
        this.siteId = siteId;
        this.checkDate = checkDate;
        this.rating = rating;
        this.comment = comment;
        this.amount = amount;
    }

}
