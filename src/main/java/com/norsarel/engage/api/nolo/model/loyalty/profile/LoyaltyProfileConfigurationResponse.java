/*
 * Gson target for a profile configuration response, holding an execution status code and the list
 * of field configurations.
 */
package com.norsarel.engage.api.nolo.model.loyalty.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyProfileConfigurationResponse {
    @SerializedName("executionStatus")
    private int executionStatus;
    @SerializedName("profileConfigList")
    private List<LoyaltyProfileConfig> profileConfigList;

    @SuppressWarnings("unused")
    public void addProfileConfig(LoyaltyProfileConfig config) {
        // Creates the list on the first add when the parsed response had none.
        if (profileConfigList == null) {
            profileConfigList = new ArrayList<>();
        }
        profileConfigList.add(config);
    }

    public List<LoyaltyProfileConfig> getProfileConfigList() {
        // The empty list returned for a null field is a fresh one that is never stored, so
        // anything added to it is lost; use addProfileConfig instead.
        return profileConfigList != null ? profileConfigList : new ArrayList<>();
    }
}
