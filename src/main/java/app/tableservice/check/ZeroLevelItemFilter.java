/*
 * Predicate that keeps only check items whose level is 0; it casts every input to MPCheckItem, so
 * any other object throws ClassCastException.
 */
package app.tableservice.check;

import com.annimon.stream.function.Predicate;

import com.norsarel.engage.api.mobilePay.model.check.MPCheckItem;

public final class ZeroLevelItemFilter implements Predicate<Object> {

    public static final ZeroLevelItemFilter INSTANCE = new ZeroLevelItemFilter();

    @Override
    public final boolean test(Object obj) {
        return ((MPCheckItem) obj).getLevel() == 0;
    }

}
