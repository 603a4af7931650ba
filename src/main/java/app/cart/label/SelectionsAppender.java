/*
 * Collects comma-separated selection text from successive modifier groups into a builder that the
 * caller owns, so the caller reads the combined text from that builder after iterating.
 */
package app.cart.label;

import com.annimon.stream.function.Consumer;
import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;
import com.norsarel.ao.core.model.cart.CartModifierGroup;

/**
 * Stateful function to append the formatted modifier group selections to a running builder.
 */
public final class SelectionsAppender implements Consumer<CartModifierGroup> {
    public final MenuFormatter menuFormatter;
    public final StringBuilder builder;
    public final boolean showQuantities;
    public SelectionsAppender(MenuFormatter menuFormatter, StringBuilder builder,
                              boolean showQuantities) {
        this.menuFormatter = menuFormatter;
        this.builder = builder;
        this.showQuantities = showQuantities;
    }

    @Override
    public void accept(CartModifierGroup modifierGroup) {
        // The separator is written only when the builder already has content, so the first group
        // gets no leading comma; a builder passed in non-empty gets a comma before its first group
        // too.
        if (builder.toString().length() > 0) {
            builder.append(", ");
        }
        // showQuantities is passed through, and the final flag is always true.
        builder.append(menuFormatter.getCartModifierGroupCommaSeparatedSelections(
                modifierGroup, showQuantities, true));
    }
}
