/*
 * Declares an empty public class with no fields or methods.
 */
package cardinal.cca.profiling;

public class ChallengeStub {
}
