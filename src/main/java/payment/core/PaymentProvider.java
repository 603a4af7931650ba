package payment.core;

/**
 * <p>PaymentProvider enum is used to specify a provider like Paypal, Ebay or Braintree with its version</p>
 */
public enum PaymentProvider {
    /**
     * DEFAULT uses -1, the same "not set" version value that Configuration uses.
     */
    DEFAULT(-1),
    PAYPAL(10),
    EBAY(11),
    BRAINTREE(12);

    private int version;

    PaymentProvider(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
