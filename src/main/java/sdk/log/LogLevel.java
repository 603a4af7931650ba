package sdk.log;

/**
 * Specify the logging level.
 */
public enum LogLevel {
    LOW,
    MEDIUM,
    /**
     * Declaration order fixes the ordinals, from LOW at 0 to HIGH at 2.
     */
    HIGH
}
