/*
 * Gson-read check contents: the amounts are BigDecimal to keep exact decimal values, and the line
 * items come with them. Fields are public and are also exposed through getters.
 */
package com.norsarel.engage.api.mobilePay.model.check;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class MPCheck {
	@SerializedName("Balance")
	public BigDecimal balance;

	@SerializedName("Tax")
	public BigDecimal tax;

	@SerializedName("Subtotal")
	public BigDecimal subtotal;

	@SerializedName("Items")
	public List<MPCheckItem> items;

	public BigDecimal getBalance() {
		return balance;
	}

	public List<MPCheckItem> getItems() {
		return items;
	}

	public BigDecimal getSubtotal() {
		return subtotal;
	}

	public BigDecimal getTax() {
		return tax;
	}
}
