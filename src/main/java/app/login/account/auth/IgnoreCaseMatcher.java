/*
 * Predicate that matches when its element, cast to String, equals the stored text ignoring case.
 */
package app.login.account.auth;

public final class IgnoreCaseMatcher implements com.annimon.stream.function.Predicate<Object> {
    public final String text;

    public IgnoreCaseMatcher(String text) {
        this.text = text;
    }

    @Override
    public final boolean test(Object obj) {
        return ((String) obj).equalsIgnoreCase(text);
    }
}
