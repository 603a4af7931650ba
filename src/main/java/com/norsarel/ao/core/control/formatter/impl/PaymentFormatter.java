/*
 * Produces display text for saved payment methods by mapping a type code to a localized card
 * brand, adding a masked last-four suffix, and optionally prefixing a CVV hint. The strings
 * manager is taken from the injector in the constructor. getQuickOrderDialogCvvHint calls
 * getCardNickname, which calls getPaymentMethodTypeString, so all three share the same brand
 * mapping and invalid-card fallback.
 */
package com.norsarel.ao.core.control.formatter.impl;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaymentFormatter implements IPaymentFormatter {
    @Inject
    public IStringsManager stringsManager;

    /**
     * The strings manager is assigned here from the injector, so the formatter works as soon as it
     * is constructed.
     */
    public PaymentFormatter() {
        stringsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideStringsManagerProvider
                .get();
    }

    @Override
    public String getCardNickname(int paymentMethodType, String accountNumber) {
        StringBuilder cardNicknameBuilder = new StringBuilder();

        // An unknown type gives "", so the nickname then starts directly with " X-".
        String paymentMethodTypeString = getPaymentMethodTypeString(paymentMethodType);
        if (!paymentMethodTypeString.isEmpty()) {
            cardNicknameBuilder.append(paymentMethodTypeString);
        }

        // The account number must be longer than four characters. Otherwise, including null, the
        // whole result is replaced by the invalid-card text and the brand is discarded. For
        // example, type 7 with "123456789" gives "<Visa> X-6789".
        if (accountNumber != null && accountNumber.length() > 4) {
            cardNicknameBuilder.append(" X-")
                    .append(accountNumber.substring(accountNumber.length() - 4));
        } else {
            return stringsManager.get(R.string.Payment_Method_Invalid_Card);
        }

        return cardNicknameBuilder.toString();
    }

    @Override
    public String getPaymentMethodTypeString(int paymentMethodType) {
        String paymentStringKey = "";
        // Codes 0 through 8 each map to one brand string, and any other code returns "".
        switch (paymentMethodType) {
            case 1:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Credit);
                break;
            case 2:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Diners);
                break;
            case 4:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Gift_Card);
                break;
            case 0:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_American_Express);
                break;
            case 3:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Discover);
                break;
            case 8:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Prepaid);
                break;
            case 7:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Visa);
                break;
            case 6:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_Mastercard);
                break;
            case 5:
                paymentStringKey = stringsManager.get(R.string.Payment_Method_JCB);
                break;
            default:
        }
        return paymentStringKey;
    }

    @Override
    public String getQuickOrderDialogCvvHint(int paymentMethodType, String accountNumber) {
        StringBuilder cardNicknameBuilder = new StringBuilder();
        // The hint, a space and the nickname are joined, so an invalid account number makes the
        // suffix the invalid-card text.
        cardNicknameBuilder.append(stringsManager.get(R.string.Payment_SavedCardPasswordCVVAlert_CVV_Hint))
                           .append(" ").append(getCardNickname(paymentMethodType, accountNumber));
        return cardNicknameBuilder.toString();
    }
}
