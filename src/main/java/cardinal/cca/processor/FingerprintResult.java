/*
 * Carries the config and session id CCAProcessor uses for fingerprinting.
 */
package cardinal.cca.processor;

import sdk.result.ConfigData;

public class FingerprintResult {

    public ConfigData config;
    public String sessionId;
    public int requestCode;
    public String message;

}
