package app.home.cards;

// Keeps values below the given limit.
public final /* synthetic */ class BelowLimitFilter implements com.annimon.stream.function.Predicate {
    public final /* synthetic */ int limit;

    public /* synthetic */ BelowLimitFilter(final int limit) {
        this.limit = limit;
    }

    @Override
    public final boolean test(final Object o) {
        // Strict comparison: with limit 5, the value 5 is rejected and 4 is kept.
        return ((Integer) o).intValue() < this.limit;
    }
}
