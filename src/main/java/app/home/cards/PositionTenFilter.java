/*
 * Accepts an Integer only when it equals 10, the view type for which the adapter creates a loyalty
 * punch card holder.
 */
package app.home.cards;

// Checks for view type 10.
public final /* synthetic */ class PositionTenFilter implements com.annimon.stream.function.Predicate {
    public static final /* synthetic */ PositionTenFilter INSTANCE;

    static {
        INSTANCE = new PositionTenFilter();
    }

    @Override
    public final boolean test(final Object o) {
        return ((Integer) o).intValue() == 10;
    }
}
