package sdk.challenge.errors;

/**
 * An error that occurred during the challenge process.
 *
 */

public class ChallengeTimeoutError extends ChallengeErrorBase {
}
