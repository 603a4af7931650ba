package app.filters;

import c.c.a.t.h;

/**
 * Matches: any string that equals to "bt"
 */
public final class BtCodeFilter implements h {

    public final static BtCodeFilter INSTANCE = new BtCodeFilter();

    @Override
    public boolean test(Object o) {
        // Case-sensitive; a null item throws.
        return ((String) o).equals("bt");
    }
}
