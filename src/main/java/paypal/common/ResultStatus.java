package paypal.common;

/**
 * The result status is either Cancel, Error, or Success
 */
public enum ResultStatus {
    /**
     * Declaration order sets ordinal and compareTo, so reordering these constants changes both.
     */
    Cancel,
    Error,
    Success
}
