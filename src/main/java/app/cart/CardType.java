/*
 * Enumerates card brands, each with a lowercase name and a maximum card number length; INVALID
 * uses the one-argument constructor, so it keeps the default length of 19.
 */
package app.cart;

public enum CardType {
    VISA("visa", 16),
    MC("mastercard", 16),
    AMEX("amex", 15),
    DISCOVER("discover", 16),
    INVALID("invalid");

    private String stringCardType;
    private int cardMaxLength = 19;

    CardType(String stringCardType) {
        this.stringCardType = stringCardType;
    }

    CardType(String stringCardType, int cardMaxLength) {
        this.stringCardType = stringCardType;
        this.cardMaxLength = cardMaxLength;
    }

    public int getCardMaxLength() { return this.cardMaxLength; }

    public String getStringCardType() {
        return stringCardType;
    }

}
