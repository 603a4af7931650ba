/*
 * Contract mapping int payment and card types, with card details, to labels, nicknames and CVV
 * hint text.
 */
package com.norsarel.ao.core.control.formatter;

public interface IPaymentFormatter {
    String getPaymentMethodTypeString(int paymentType);
    String getCardNickname(int cardType, String lastFour);
    String getQuickOrderDialogCvvHint(int cardType, String cardDescriptor);
}
