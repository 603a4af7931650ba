/*
 * One line of a check, read from the JSON keys LongDisplayName, Level and Price; LongDisplayName
 * lands in the displayName field.
 */
package com.norsarel.engage.api.mobilePay.model.check;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MPCheckItem {
	@SerializedName("LongDisplayName")
	public String displayName;

	@SerializedName("Level")
	public int level;

	@SerializedName("Price")
	public BigDecimal price;

	public String getDisplayName() {
		return displayName;
	}

	public int getLevel() {
		return level;
	}

	public BigDecimal getPrice() {
		return price;
	}
}
