/*
 * Builds a challenge request message from StepUpData and a ChallengeResponse. The transaction ids
 * and message version come from the config. Each user-action field is copied only when the
 * response value is non-empty; otherwise it stays null. sdkCounter is not set here:
 * ChallengeTask's constructor writes it, and its onPreExecute reads challengeCancel.
 */
package sdk.message;

import c.f.c.a.util.EventLogger;

public class ChallengeSubmitter {

    /**
     * Three-digit counter string; it stays null until a ChallengeTask is built with this
     * submitter.
     */
    public String sdkCounter;
    public EventLogger logger = EventLogger.DEFAULT;
    public StepUpData config;
    public String threeDSServerTransID;
    public String acsTransID;
    public String sdkTransID;
    /**
     * Either null or the response's value; ChallengeTask treats "01" as a cancel.
     */
    public String challengeCancel;
    public String challengeDataEntry;
    public String challengeHTMLDataEntry;
    public String messageType;
    public String messageVersion;
    public boolean oobContinue;
    public String resendChallenge;

    /**
     * Instantiates a new CReq.
     */
    public ChallengeSubmitter(StepUpData config, ChallengeResponse response) {
        // Keeps the config and copies its three transaction ids; a null config throws here.
        this.config = config;
        this.threeDSServerTransID = config.threeDSServerTransID;
        this.acsTransID = config.acsTransID;
        this.sdkTransID = config.sdkTransID;

        // An empty string means not set, so the field stays null rather than ""; a null response
        // value throws NullPointerException from equals, and the same holds for the later checks.
        if (!response.challengeCancel.equals("")) {
            logger.logInfo("CREQ", "Cancel called");
            this.challengeCancel = response.challengeCancel;
        }

        if (!response.challengeDataEntry.equals("")) {
            logger.logInfo("CREQ", "Verify called");
            this.challengeDataEntry = response.challengeDataEntry;
        }

        if (!response.challengeHTMLDataEntry.equals("")) {
            this.challengeHTMLDataEntry = response.challengeHTMLDataEntry;
        }
        // The message type is fixed; only the version varies, and it is taken from the config.
        this.messageType = "CReq";
        this.messageVersion = config.messageVersion;
        // This only ever sets true; with a false response the field keeps Java's default of false.
        if (response.oobContinue) {
        	this.oobContinue = true;
        }
        if (!response.resendChallenge.equals("")) {
            logger.logInfo("CREQ", "Resend called");
            this.resendChallenge = response.resendChallenge;
        }
    }


    @Override
    public String toString() {
        // challengeWindowSize, messageExtension and notificationURL have no fields here, so they
        // always print as null.
        return "CReq{" +
                "threeDSServerTransID='" + threeDSServerTransID + '\'' +
                ", acsTransID='" + acsTransID + '\'' +
                ", challengeCancel='" + challengeCancel + '\'' +
                ", challengeDataEntry='" + challengeDataEntry + '\'' +
                ", challengeHTMLDataEntry='" + challengeHTMLDataEntry + '\'' +
                ", challengeWindowSize='" + null + '\'' +
                ", messageExtension=" + null +
                ", messageType='" + messageType + '\'' +
                ", messageVersion='" + messageVersion + '\'' +
                ", notificationURL='" + null + '\'' +
                ", oobContinue='" + oobContinue + '\'' +
                ", resendChallenge='" + resendChallenge + '\'' +
                ", sdkTransID='" + sdkTransID + '\'' +
                ", sdkCounterStoA'" + sdkCounter + '\'' +
                '}';
    }
}
