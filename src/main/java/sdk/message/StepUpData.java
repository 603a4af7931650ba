/*
 * Reads one CRes JSON object into flat string fields, each filled once in the constructor. A text
 * that is not a JSON object throws JSONException. A missing key leaves its field as "", except
 * messageExtension, which stays null. Non-string values are kept as their text, so a counter sent
 * as the number 1 is stored as "1". Three fields carry names that differ from their JSON keys:
 * transStatus, challengeCompletionInd and notificationURL.
 */
package sdk.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A challenge response (CRes) from the issuer's access control server, decoded from its JSON
 * text. Passed to the challenge screens as the "StepUpData" intent extra.
 */
public class StepUpData implements Serializable {
    public String threeDSServerTransID;
    public String acsTransID;
    public String sdkTransID;
    public String messageType;
    public String messageVersion;
    public String messageExtension;
    /**
     * Challenge UI type: "01" text, "02" single select, "03" multi select, "04" out of band,
     * "05" HTML.
     */
    public String acsUiType;
    public String acsCounterAtoS;
    /**
     * Transaction status: "Y" and "N" are final answers, so no challenge follows them.
     */
    public String payloadStatus;
    /**
     * "N" while the challenge is still to be completed.
     */
    public String completionIndicator;
    public String notifyUrl;

    public StepUpData(String cres) throws JSONException {
        JSONObject json = new JSONObject(cres);
        threeDSServerTransID = json.optString("threeDSServerTransID", "");
        acsTransID = json.optString("acsTransID", "");
        sdkTransID = json.optString("sdkTransID", "");
        messageType = json.optString("messageType", "");
        messageVersion = json.optString("messageVersion", "");
        // The null fallback lets callers tell a missing extension apart from one sent as an empty
        // string.
        messageExtension = json.optString("messageExtension", null);
        acsUiType = json.optString("acsUiType", "");
        acsCounterAtoS = json.optString("acsCounterAtoS", "");
        // The JSON keys are renamed here, so a search for these keys will not find the field
        // names.
        payloadStatus = json.optString("transStatus", "");
        completionIndicator = json.optString("challengeCompletionInd", "");
        notifyUrl = json.optString("notificationURL", "");
    }

    public String getAcsCounterAtoS() {
        return acsCounterAtoS;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
