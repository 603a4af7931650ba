package sdk.challenge.errors;

/** Errors that occurred during the challenge process. */
public class ChallengeErrorBase {
}
