/*
 * Matches a combo item group when the target order mode appears among the int values returned by
 * its getSupportedObmeVo array, which is scanned one value at a time.
 */
package app.filters;

import com.norsarel.engage.api.nolo.model.menu.NoloComboItemGroup;

import com.annimon.stream.IntStream;
import com.annimon.stream.PrimitiveIterator;
import com.annimon.stream.function.Predicate;

/**
 * Matches: [NoloComboItemGroup] with the specified order mode
 */
public final class ComboOrderModeFilter implements Predicate {

    public final int orderMode;

    public ComboOrderModeFilter(int orderMode) {
        this.orderMode = orderMode;
    }

    @Override
    public boolean test(Object comboItemGroup) {
        // IntStream.of wraps the array so its primitive iterator can be walked without boxing; an
        // empty array falls through to false.
        PrimitiveIterator.OfInt supportedObmeVo = IntStream.of(((NoloComboItemGroup) comboItemGroup).getSupportedObmeVo()).iterator();
        while (supportedObmeVo.hasNext()) {
            // The scan stops at the first equal value, so repeated values don't matter; with [1,
            // 2] and order mode 2, the second step returns true.
            if (supportedObmeVo.nextInt() == orderMode) {
                return true;
            }
        }

        return false;
    }
}
