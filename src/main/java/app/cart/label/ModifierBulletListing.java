package app.cart.label;

import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;
import com.norsarel.ao.core.model.cart.CartModifier;

/**
 * Function to return a modifier's bullet listing, with the flag set to true.
 */
public final class ModifierBulletListing implements Function<CartModifier, CharSequence> {
    public final MenuFormatter menuFormatter;

    public ModifierBulletListing(MenuFormatter menuFormatter) {
        this.menuFormatter = menuFormatter;
    }

    @Override
    public CharSequence apply(CartModifier modifier) {
        // The true flag is what sets this apart from ModifierNameListing, which passes false.
        return menuFormatter.getCartModifierBulletListing(modifier, true);
    }
}
