/*
 * Gson model of one alternate account entry on a customer, read from the AlternateId and IdType
 * keys, with only the type exposed through a getter.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloAlternativeAccount {

    @SerializedName("AlternateId")
    private String alternativeId;

    @SerializedName("IdType")
    private int idType;

    public int getIdType() {
        return idType;
    }

}
