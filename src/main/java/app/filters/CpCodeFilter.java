package app.filters;

import c.c.a.t.h;

/**
 * Matches: Any string that equals to "cp"
 */
public final class CpCodeFilter implements h {

    public final static CpCodeFilter INSTANCE = new CpCodeFilter();

    @Override
    public boolean test(Object o) {
        // Case-sensitive; a null item throws.
        return ((String) o).equals("cp");
    }
}
