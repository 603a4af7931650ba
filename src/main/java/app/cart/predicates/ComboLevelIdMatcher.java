/*
 * Predicate matching a NoloComboLevel whose getComboLevelId equals the level id given at
 * construction, compared as ints with ==.
 */
package app.cart.predicates;

import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;

public final class ComboLevelIdMatcher implements com.annimon.stream.function.Predicate {

    public final int levelId;

    public ComboLevelIdMatcher(int i) {
        this.levelId = i;
    }

    @Override
    public final boolean test(Object obj) {
        return ((NoloComboLevel) obj).getComboLevelId() == this.levelId;
    }
}
