package app.payload;

/**
 * Network access of the 3-D Secure SDK; SdkManager creates one when it is first built.
 */
public class Network {
}
