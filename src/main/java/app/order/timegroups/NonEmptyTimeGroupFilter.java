/*
 * Stream predicate keeping order time groups whose list of times is non-null and non-empty;
 * INSTANCE is shared since the filter holds no state.
 */
package app.order.timegroups;

import com.annimon.stream.function.Predicate;

import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

public final class NonEmptyTimeGroupFilter implements Predicate {

    public static final NonEmptyTimeGroupFilter INSTANCE = new NonEmptyTimeGroupFilter();

    @Override
    public final boolean test(Object item) {
        NoloOrderTimeGroup timeGroup = (NoloOrderTimeGroup) item;
        return timeGroup.getTimes() != null && timeGroup.getTimes().size() > 0;
    }
}
