package app.cart.label;

import com.annimon.stream.function.Predicate;
import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;

/**
 * Predicate testing whether a combo level has the id 0
 */
public final class IsBaseComboLevel implements Predicate<NoloComboLevel> {

    public static final IsBaseComboLevel INSTANCE = new IsBaseComboLevel();

    @Override
    public boolean test(NoloComboLevel level) {
        // Only id 0 passes; any other id, negative ones included, fails.
        return level.getComboLevelId() == 0;
    }
}
