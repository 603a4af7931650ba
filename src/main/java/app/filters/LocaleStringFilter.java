package app.filters;

import java.util.Locale;
import java.util.Objects;

import c.c.a.t.h;
import c.o.e.a.a.y.p_2;

/**
 * Keeps the locale and key given at construction; test casts its argument to p_2.
 */
public final class LocaleStringFilter implements h {

    public final Locale locale;
    public final String key;

    public LocaleStringFilter(Locale locale, String key) {
        this.locale = locale;
        this.key = key;
    }

    @Override
    public boolean test(Object localeString) {
        // A null E field throws NullPointerException here.
        Objects.requireNonNull(((p_2) localeString).E);
        throw null;
    }
}
