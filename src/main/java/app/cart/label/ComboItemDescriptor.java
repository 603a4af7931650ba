/*
 * Builds a bulleted block for one combo item group: a bullet line with the selected item's display
 * name, then the selected modifiers' bullet listings, one per line.
 */
package app.cart.label;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

import java.util.List;

/**
 * Generates the full item title including modifiers for a combo's item group
 */
public final class ComboItemDescriptor implements Function<CartComboItemGroup, String> {

    public final MenuFormatter menuFormatter;

    public ComboItemDescriptor(MenuFormatter menuFormatter) {
        this.menuFormatter = menuFormatter;
    }

    @Override
    public String apply(CartComboItemGroup comboItemGroup) {
        NoloSalesItem entrée = comboItemGroup.getSelectedItem();
        List<CartModifier> modifiers = comboItemGroup.getSelectedCartModifiers(true);
        // Each modifier is rendered through ModifierBulletListing, and the results are joined with
        // newlines; an empty modifier list gives an empty string.
        String modifierSummary = Stream.of(modifiers)
                .map(new ModifierBulletListing(menuFormatter))
                .collect(Collectors.joining("\n"));

        // The newline after the name is added only when modifiers exist, so a bare item gives the
        // single line "• Name", and two modifiers give three lines with no trailing newline.
        return new StringBuilder("\u2022 ").
                append(entrée.getDisplayName()).
                append(modifiers.isEmpty() ? "" : "\n").
                append(modifierSummary).
                toString();
    }
}
