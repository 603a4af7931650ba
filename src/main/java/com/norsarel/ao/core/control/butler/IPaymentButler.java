/*
 * Declares checkout payment state: a payment token, the chosen NoloPayment with display and
 * analytics labels, a stored-value id and amount, and an update timestamp paired with
 * needsPaymentUpdate, which takes a maximum age in seconds.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

import java.math.BigDecimal;

public interface IPaymentButler {

  void setBraintreePaymentToken(String braintreePaymentToken);

  String getBraintreePaymentToken();

  void setPaymentMethod(NoloPayment payment);

  NoloPayment getPaymentMethod();

  void setPaymentMethodLabel(String paymentMethodLabel);

  String getPaymentMethodLabel();

  void setPaymentMethodAnalyticString(String paymentMethodAnalyticString);

  String getPaymentMethodAnalyticString();

  void setPaymentMethodStoredValue(String storedValueId, BigDecimal storedValueAmount);

  boolean needsPaymentUpdate(long maxSecondsValid);

  void setPaymentUpdateTimestamp();

  void clearPaymentData();

}
