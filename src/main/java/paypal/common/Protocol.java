package paypal.common;

/**
 * Protocol versions read from the app switch config.
 */
public enum Protocol {
    /**
     * The version strings are "major.0", but getProtocol matches only the bare digit.
     */
    v0("0.0"),
    v1("1.0"),
    v2("2.0"),
    v3("3.0");

    private final String mVersion;

    Protocol(String version) {
        mVersion = version;
    }

    /**
     * @return String representation of the protocol version
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * A null version throws NullPointerException from the switch on a string.
     */
    public static Protocol getProtocol(final String version) {
        switch (version) {
            case "0":
                return v0;
            case "1":
                return v1;
            case "2":
                return v2;
            case "3":
                return v3;
            default:
                // Unknown values such as "1.0" or "4" are rejected here rather than mapped to a
                // default.
                throw new IllegalArgumentException("invalid protocol");
        }
    }
}
