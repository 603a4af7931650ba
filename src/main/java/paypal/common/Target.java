package paypal.common;

/**
 * The client application to switch to: a browser or a wallet app.
 */
public enum Target {
    /**
     * Config values must match these lowercase names exactly for Target.valueOf to succeed.
     */
    browser,
    wallet
}
