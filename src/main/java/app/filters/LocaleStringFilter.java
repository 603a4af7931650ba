package app.filters;

import java.util.Locale;
import java.util.Objects;

import com.annimon.stream.function.Predicate;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Keeps the tweets of the account whose screen name, lowercased under the given locale, is the key.
 */
public final class LocaleStringFilter implements Predicate {

    public final Locale locale;
    public final String key;

    public LocaleStringFilter(Locale locale, String key) {
        this.locale = locale;
        this.key = key;
    }

    @Override
    public boolean test(Object localeString) {
        Tweet tweet = (Tweet) localeString;
        Objects.requireNonNull(tweet.user);
        return key.equals(tweet.user.screenName.toLowerCase(locale));
    }
}
