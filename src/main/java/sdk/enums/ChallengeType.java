/*
 * Challenge kinds; by default ProcessorOptions lists all five, in this order.
 */
package sdk.enums;

public enum ChallengeType {
    OTP,
    SINGLE_SELECT,
    MULTI_SELECT,
    OOB,
    HTML
}
