package app.cart;

import com.norsarel.ao.core.model.cart.CartComboComponent;

import com.annimon.stream.function.Predicate;

/** Tests if the ID of a {@link CartComboComponent} matches that of the given ID. */
public final class ComboComponentIdPredicate implements Predicate<CartComboComponent> {

  /**
   * Components are matched by this ID alone, by primitive equality.
   */
  public final long id;

  public ComboComponentIdPredicate(long id) {
    this.id = id;
  }

  @Override
  public boolean test(CartComboComponent component) {
    // The component must not be null, or this throws.
    return component.getId() == id;
  }
}
