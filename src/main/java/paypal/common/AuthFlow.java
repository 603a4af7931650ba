package paypal.common;

/**
 * The authorization flows are web and authorization_code.
 */
public enum AuthFlow {
    /**
     * Constant names are matched by Enum.valueOf, so renaming one changes the accepted input.
     */
    web,
    authorization_code
}
