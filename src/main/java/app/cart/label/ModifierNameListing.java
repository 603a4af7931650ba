package app.cart.label;

import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;
import com.norsarel.ao.core.model.cart.CartModifier;

/**
 * Function to return a modifier's bullet listing, with the flag set to false.
 */
public final class ModifierNameListing implements Function<CartModifier, CharSequence> {
    public final MenuFormatter menuFormatter;

    public ModifierNameListing(MenuFormatter menuFormatter) {
        this.menuFormatter = menuFormatter;
    }

    @Override
    public CharSequence apply(CartModifier modifier) {
        // The false flag is what sets this apart from ModifierBulletListing, which passes true.
        return menuFormatter.getCartModifierBulletListing(modifier, false);
    }
}
