/*
 * Predicate keeping CartComboComponent elements whose line item number appears in the list given
 * at construction.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartComboComponent;

import java.util.List;

public final class LineItemNumberInListFilter implements com.annimon.stream.function.Predicate {

    public final List lineItemNumbers;

    public LineItemNumberInListFilter(List list) {
        this.lineItemNumbers = list;
    }

    @Override
    public final boolean test(Object obj) {
        // Boxed to Integer for List.contains, which uses equals: with list [3, 7], line item 7
        // passes and 5 fails.
        return this.lineItemNumbers.contains(Integer.valueOf(((CartComboComponent) obj).getLineItemNumber()));
    }
}
