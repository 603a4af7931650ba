package app.filters;

import com.annimon.stream.function.Predicate;

/**
 * Matches: Any string that equals to "cp"
 */
public final class CpCodeFilter implements Predicate {

    public final static CpCodeFilter INSTANCE = new CpCodeFilter();

    @Override
    public boolean test(Object o) {
        // Case-sensitive; a null item throws.
        return ((String) o).equals("cp");
    }
}
