/*
 * Shared stateless predicate keeping NoloComboLevel entries whose getComboLevelId is exactly 0; a
 * level with id 1 or -1 is dropped.
 */
package app.cart.predicates;

import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;

public final class RootComboLevelFilter implements com.annimon.stream.function.Predicate {

    public static final RootComboLevelFilter INSTANCE = new RootComboLevelFilter();

    @Override
    public final boolean test(Object obj) {
        return ((NoloComboLevel) obj).getComboLevelId() == 0;
    }
}
