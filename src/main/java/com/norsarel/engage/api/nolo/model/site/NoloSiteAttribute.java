/*
 * Gson-mapped site attribute with a name, an image id and a ranking. The name is public, while the
 * other two are readable only through getters.
 */
package com.norsarel.engage.api.nolo.model.site;

import com.google.gson.annotations.SerializedName;

public class NoloSiteAttribute {

    @SerializedName("Name")
    public String name;

    @SerializedName("ImageId")
    private int imageId;

    @SerializedName("Ranking")
    private int ranking;

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public int getRanking() {
        return ranking;
    }

}
