package app.home.cards;

// Maps an index in the adapter's holder array to the holder stored there.
public final /* synthetic */ class CardViewMapper implements com.annimon.stream.function.Function {

    /**
     * The adapter whose holder array is read on each call.
     */
    public final /* synthetic */ HomeCardsAdapter adapter;

    public /* synthetic */ CardViewMapper(final HomeCardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(final Object o) {
        // valueAt takes an index into the array, not a view type key; 0 returns the first stored
        // holder.
        return this.adapter.holders.valueAt((Integer) o);
    }
}
