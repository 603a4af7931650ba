/*
 * Builds loyalty lookup arguments in one of three shapes: an email with a card number, a phone
 * number with a list of email strings, or a single email string. Each constructor writes only its
 * own keys, so the receiver must check which keys are present.
 */
package app.navigation.args;

import java.util.ArrayList;

import app.navigation.args.base.BaseArgs;

public class LoyaltyLookupArgs extends BaseArgs {
    public LoyaltyLookupArgs(String collectorEmail, String cardNumber) {
        super();
        bundle.putString("loyalty_lookup_email", collectorEmail);
        bundle.putString("loyalty_lookup_card_number", cardNumber);
    }

    public LoyaltyLookupArgs(String collectorPhoneNumber, ArrayList<String> obfuscatedEmailList) {
        super();
        // The list must be non-empty, because get(0) throws IndexOutOfBoundsException on an empty
        // list.
        bundle.putString("loyalty_lookup_obfuscated_email", obfuscatedEmailList.get(0));
        bundle.putStringArrayList("loyalty_lookup_obfuscated_emails", obfuscatedEmailList);
        bundle.putString("loyalty_lookup_phone_number", collectorPhoneNumber);
    }

    public LoyaltyLookupArgs(String obfuscatedEmail) {
        super();
        bundle.putString("loyalty_lookup_obfuscated_email", obfuscatedEmail);
    }
}
