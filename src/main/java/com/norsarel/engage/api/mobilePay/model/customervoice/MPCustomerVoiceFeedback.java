package com.norsarel.engage.api.mobilePay.model.customervoice;

import c.h.c.d0.b;

/**
 * Request body for customer voice feedback, serialized by the field names given in the annotations
 * rather than the Java names.
 */
public class MPCustomerVoiceFeedback {

    /**
     * Fixed for every instance and never set by the constructor, so each payload reports this
     * platform.
     */
    @b("Server")
    private String server = "Android";

    @b("Email")
    public String email;

    @b("CheckId")
    public long checkId;

    @b("SiteId")
    public long siteId;

    @b("CheckDate")
    public String checkDate;

    @b("Rating")
    public int rating;

    @b("Comment")
    public String comment;

    @b("Amount")
    public double amount;


    /**
     * Stores values as given, with no checks, so null email, checkDate or comment go out as
     * supplied.
     */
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
