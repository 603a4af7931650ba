package app.cart;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

import com.annimon.stream.function.Predicate;

/**
 * Tests if a {@link NoloMenuItem} is not {@code null}.
 */
public final class NonNullMenuItemPredicate implements Predicate<NoloMenuItem> {

  /**
   * This keeps no state, so the one shared instance can be reused everywhere.
   */
  public static final NonNullMenuItemPredicate INSTANCE = new NonNullMenuItemPredicate();

  @Override
  public boolean test(NoloMenuItem item) {
    // This is only a null check. A present item passes even if it is missing from the menu.
    return item != null;
  }
}
