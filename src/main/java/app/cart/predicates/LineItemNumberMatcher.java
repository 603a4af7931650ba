/*
 * Predicate keeping CartComboComponent elements whose getLineItemNumber equals, as an int, the
 * number fixed at construction.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartComboComponent;

public final class LineItemNumberMatcher implements com.annimon.stream.function.Predicate {

    public final int lineItemNumber;

    public LineItemNumberMatcher(int i) {
        this.lineItemNumber = i;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartComboComponent) obj).getLineItemNumber() == this.lineItemNumber;
    }
}
