/*
 * Request body pairing a token with an integer id type, plus an AddLoyalty flag, serialized under
 * the Token, IdType and AddLoyalty keys.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

public class NoloTypeAccount {

    @SerializedName("Token")
    private String token;

    @SerializedName("IdType")
    private int idType;

    @SerializedName("AddLoyalty")
    private boolean addLoyalty;

    /**
     * Leaves addLoyalty false, and because Gson writes primitive booleans, the body still carries
     * AddLoyalty as false rather than omitting it.
     */
    public NoloTypeAccount(String token, int idType) {
        this.token = token;
        this.idType = idType;
    }

    public int getIdType() {
        return idType;
    }

    public String getToken() {
        return token;
    }

    public NoloTypeAccount(String token, int idType, boolean addLoyalty) {
        this.token = token;
        this.idType = idType;
        this.addLoyalty = addLoyalty;
    }

}
