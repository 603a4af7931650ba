package sdk.vendor;

/**
 * The following identify supported sdk vendors.
 */
public enum SdkVendor {
    EMVCO,
    /**
     * Declaration order fixes the ordinals: EMVCO is 0, CARDINAL is 1.
     */
    CARDINAL
}
