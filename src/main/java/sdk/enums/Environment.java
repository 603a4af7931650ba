package sdk.enums;

/**
 * Defines the type of environment the SDK will run with.
 */
public enum Environment {
    SANDBOX,
    QA,
    STAGING,
    /**
     * EndpointResolver sends PRODUCTION to the same URL as any unmatched value.
     */
    PRODUCTION
}
