package app.filters;

import com.annimon.stream.function.Predicate;

/**
 * Matches: Any string equal to cps or hhp
 */
public final class CpsOrHhpCodeFilter implements Predicate {

    public final static CpsOrHhpCodeFilter INSTANCE = new CpsOrHhpCodeFilter();

    @Override
    public boolean test(Object item) {
        String code = (String) item;
        // Exact, case-sensitive match; a null item throws.
        return code.equals("cps") || code.equals("hhp");
    }
}
