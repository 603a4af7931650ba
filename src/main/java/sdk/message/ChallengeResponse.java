/*
 * Holds one answer as strings plus a flag. oobContinue starts false, and the class is
 * Serializable, so it can travel as a Bundle extra.
 */
package sdk.message;

import java.io.Serializable;

/**
 * The cardholder's answer to a challenge screen. Strings start empty, never null, because
 * ChallengeSubmitter compares each of them with "" and an empty one means "not answered".
 */
public class ChallengeResponse implements Serializable {
    public String challengeCancel = "";
    public String challengeDataEntry = "";
    public String challengeHTMLDataEntry = "";
    public boolean oobContinue;
    public String resendChallenge = "";
}
