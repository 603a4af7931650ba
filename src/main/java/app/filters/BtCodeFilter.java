package app.filters;

import com.annimon.stream.function.Predicate;

/**
 * Matches: any string that equals to "bt"
 */
public final class BtCodeFilter implements Predicate {

    public final static BtCodeFilter INSTANCE = new BtCodeFilter();

    @Override
    public boolean test(Object o) {
        // Case-sensitive; a null item throws.
        return ((String) o).equals("bt");
    }
}
