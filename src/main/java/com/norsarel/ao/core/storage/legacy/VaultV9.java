/*
 * Stored vault shape that follows VaultV6. It adds an instanceId under alternate key g and stores
 * pending orders as the current PendingOrder model instead of PendingOrderV6, keeping the same
 * keys for the other fields.
 */
package com.norsarel.ao.core.storage.legacy;

import com.google.gson.annotations.SerializedName;

import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

import java.util.LinkedHashMap;

public class VaultV9 {

    @SerializedName(alternate = "a", value = "appVersion")
    public int appVersion;

    @SerializedName(alternate = "b", value = "isAuthenticated")
    public boolean isAuthenticated;

    @SerializedName(alternate = "c", value = "customer")
    public NoloCustomer customer;

    @SerializedName(alternate = "d", value = "profileImageUri")
    public String profileImageUri;

    @SerializedName(alternate = "g", value = "instanceId")
    public String instanceId;

    @SerializedName(alternate = "f", value = "pendingOrders")
    public LinkedHashMap<Integer, PendingOrder> pendingOrders = new LinkedHashMap<>();
}
