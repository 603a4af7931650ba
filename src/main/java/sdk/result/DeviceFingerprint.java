/*
 * Plain holder of two public fields, both null until filled.
 */
package sdk.result;

/**
 * Where the device fingerprint is sent, and the merchant organisation unit it is sent for.
 */
public class DeviceFingerprint {
    public String orgUnitId;
    public String url;
}
