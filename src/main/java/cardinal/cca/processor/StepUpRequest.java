/*
 * Gathers step-up data, challenge modifiers, the server JWT and the consumer session id into one
 * request that toJson serializes. The constructor copies the transaction identifiers and message
 * fields from StepUpData. It takes each text modifier only when that modifier is non-empty, so an
 * empty string ends up as null. toJson nests the challenge fields under BrowserPayload.StepUp
 * beside a fixed Client block.
 */
package cardinal.cca.processor;

import android.util.DisplayMetrics;

import sdk.message.ChallengeResponse;
import sdk.message.StepUpData;

import org.json.JSONException;
import org.json.JSONObject;

public class StepUpRequest {

    /**
     * Set from the order number passed in and sent as StepUp.TransactionId.
     */
    public String transactionId;
    public String acsTransId;

    /**
     * Final like consumerSessionId; toJson calls isEmpty on both, so neither may be null.
     */
    public final String serverJwt;
    public String notifyUrl;
    public final String consumerSessionId;
    public String challengeWindowSize;

    public String messageExtension;

    public String messageType;
    public String messageVersion;

    public String challengeCancel = null;
    public String challengeDataEntry;
    public String challengeHtmlDataEntry;
    public boolean oobContinue;
    public String resendChallenge;

    public StepUpRequest(StepUpData stepUpData, ChallengeResponse modifiers, String jwt, String consumerSessionId, String orderNumber) {
        this.transactionId = orderNumber;
        this.acsTransId = stepUpData.acsTransID;
        this.serverJwt = jwt;
        this.notifyUrl = stepUpData.notifyUrl;
        this.consumerSessionId = consumerSessionId;
        DisplayMetrics dm = new DisplayMetrics();
        // Formatted as width*height, for example 1080*1920 for a 1080 by 1920 metrics object.
        String windowSize = dm.widthPixels + "*" + dm.heightPixels;
        this.challengeWindowSize = windowSize;
        this.messageExtension = stepUpData.messageExtension;
        this.messageVersion = stepUpData.messageVersion;
        this.messageType = stepUpData.messageType;
        // Empty strings count as absent: a modifier of "" leaves the field null, and toJson then
        // leaves it out.
        if (modifiers.challengeCancel != null && !modifiers.challengeCancel.equals("")) {
            this.challengeCancel = modifiers.challengeCancel;
        }
        if (modifiers.challengeDataEntry != null && !modifiers.challengeDataEntry.equals("")) {
            this.challengeDataEntry = modifiers.challengeDataEntry;
        }
        if (modifiers.challengeHTMLDataEntry != null && !modifiers.challengeHTMLDataEntry.equals("")) {
            this.challengeHtmlDataEntry = modifiers.challengeHTMLDataEntry;
        }
        // Copies a true modifier; otherwise the field stays at its default false.
        if (modifiers.oobContinue) {
            this.oobContinue = true;
        }
        if (modifiers.resendChallenge != null && !modifiers.resendChallenge.equals("")) {
            this.resendChallenge = modifiers.resendChallenge;
        }
    }

    // region Methods

    public JSONObject toJson() throws JSONException {
        JSONObject requestJson = new JSONObject();

        // org.json removes a key whose value is null, so unset challenge fields such as
        // ChallengeCancel are left out of StepUp, while OobContinue is always written as true or
        // false.
        JSONObject eciParams = new JSONObject();
        eciParams.put("ChallengeCancel", this.challengeCancel);
        eciParams.put("ChallengeDataEntry", this.challengeDataEntry);
        eciParams.put("ChallengeHTMLDataEntry", this.challengeHtmlDataEntry);
        eciParams.put("OobContinue", this.oobContinue);
        eciParams.put("ResendChallenge", this.resendChallenge);
        eciParams.put("TransactionId", this.transactionId);

        JSONObject eciFlow = new JSONObject();
        eciFlow.put("PaymentType", "cca");
        eciFlow.put("StepUp", eciParams);

        JSONObject client = new JSONObject();
        client.put("Agent", "SDK");
        client.put("Version", "1.0");

        requestJson.put("BrowserPayload", eciFlow);
        requestJson.put("Client", client);
        // The session id and server JWT are added only when non-empty; with an empty JWT the
        // result has just BrowserPayload, Client and possibly ConsumerSessionId.
        if (!this.consumerSessionId.isEmpty()) {
            requestJson.put("ConsumerSessionId", this.consumerSessionId);
        }
        if (!this.serverJwt.isEmpty()) {
            requestJson.put("ServerJWT", this.serverJwt);
        }


        return requestJson;
    }

    public String getChallengeCancel() {
        return challengeCancel;
    }

    @Override
    public String toString() {
        // notificationURL, sdkTransID and sdkCounterStoA always print as the literal null, and
        // notifyUrl, serverJwt and consumerSessionId are not included.
        return "StepUpRequest{" +
               "threeDSServerTransID='" + this.transactionId + '\'' +
               ", acsTransID='" + this.acsTransId + '\'' +
               ", challengeCancel='" + this.challengeCancel + '\'' +
               ", challengeDataEntry='" + this.challengeDataEntry + '\'' +
               ", challengeHTMLDataEntry='" + this.challengeHtmlDataEntry + '\'' +
               ", challengeWindowSize='" + this.challengeWindowSize + '\'' +
               ", messageExtension=" + this.messageExtension +
               ", messageType='" + this.messageType + '\'' +
               ", messageVersion='" + this.messageVersion + '\'' +
               ", notificationURL='" + null + '\'' +
               ", oobContinue='" + this.oobContinue + '\'' +
               ", resendChallenge='" + this.resendChallenge + '\'' +
               ", sdkTransID='" + null + '\'' +
               ", sdkCounterStoA'" + null + '\'' +
               '}';
    }

    //endregion

}
