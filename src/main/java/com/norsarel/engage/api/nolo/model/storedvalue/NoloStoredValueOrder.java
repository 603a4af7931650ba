/*
 * Request body for a stored-value order, built once from an amount, a customer and a payment
 * method and then serialized by Gson under the capitalised keys.
 */
package com.norsarel.engage.api.nolo.model.storedvalue;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.engage.api.nolo.model.order.NoloOrderCustomer;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

import java.math.BigDecimal;

public class NoloStoredValueOrder {

    @SerializedName("CardNumber")
    private String cardNumber;

    @SerializedName("Value")
    private BigDecimal value;

    @SerializedName("Customer")
    private NoloOrderCustomer customer;

    @SerializedName("PaymentMethod")
    private NoloPayment paymentMethod;

    /**
     * The customer must be non-null, since its loyalty card number is read at once. That number is
     * copied at construction, so a later reassignment on the customer does not change cardNumber.
     */
    public NoloStoredValueOrder(BigDecimal value, NoloCustomer customer, NoloPayment paymentMethod) {
        this.cardNumber = customer.loyaltyCardNumber;
        this.value = value;
        this.customer = new NoloOrderCustomer(customer);
        this.paymentMethod = paymentMethod;
    }

}
