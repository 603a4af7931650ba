/*
 * Error type that adds nothing to ChallengeErrorBase, so callers can tell it apart only by its
 * class.
 */
package sdk.challenge.errors;

public class InvalidFieldError extends ChallengeErrorBase {
}
