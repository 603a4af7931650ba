package payment.core;

/**
 * <p>Environment enum is used to get current environment info mainly to make settings to test or live environments</p>
 */
public enum Environment {
    LIVE(1),
    SANDBOX(2);

    /**
     * The int passed to each constant is not stored, so it is not readable later.
     */
    Environment(int value) {
    }
}
