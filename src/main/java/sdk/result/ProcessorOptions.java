/*
 * A mutable set of options with defaults: the production environment, both UI types, logging and
 * authentication off, a timeout of 8000, and every challenge type accepted. EndpointResolver reads
 * environment from it. Each instance builds its own array, JSON object and UiCustomization, so
 * changing one instance's options leaves the others untouched.
 */
package sdk.result;

import com.cardinalcommerce.shared.userinterfaces.UiCustomization;
import c.f.c.a.util.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.enums.ChallengeType;
import sdk.enums.Environment;
import sdk.enums.UiType;

public class ProcessorOptions {

    public EventLogger logger = EventLogger.DEFAULT;
    /**
     * Default timeout value; as the name says, it is counted in milliseconds.
     */
    public int timeoutMs = 8000;
    public String language = "";
    public boolean enableLogging = false;
    public boolean useAuthentication = false;
    public UiType uiType = UiType.BOTH;
    public Environment environment = Environment.PRODUCTION;
    public UiCustomization uiCustomization = new UiCustomization();
    public JSONArray challengeTypes;
    /**
     * When true, setup completes only after the device fingerprint has been sent.
     */
    public boolean awaitFingerprint = false;
    /**
     * Extra fields sent with the device fingerprint.
     */
    public JSONObject deviceFingerprintSetting = new JSONObject();
    public boolean enableBinProfiling = false;

    public ProcessorOptions() {
        // The local variable shadows the field and is assigned to it at the end; the array holds
        // the ChallengeType constants themselves, in declaration order.
        JSONArray challengeTypes = new JSONArray();
        challengeTypes.put(ChallengeType.OTP);
        challengeTypes.put(ChallengeType.SINGLE_SELECT);
        challengeTypes.put(ChallengeType.MULTI_SELECT);
        challengeTypes.put(ChallengeType.OOB);
        challengeTypes.put(ChallengeType.HTML);
        this.challengeTypes = challengeTypes;
    }

}
