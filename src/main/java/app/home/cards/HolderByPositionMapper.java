package app.home.cards;

// Maps a view type to the holder created for it.
public final /* synthetic */ class HolderByPositionMapper implements com.annimon.stream.function.Function {

    public final /* synthetic */ HomeCardsAdapter adapter;

    public /* synthetic */ HolderByPositionMapper(final HomeCardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(final Object o) {
        // Lookup is by view type key, and returns null if no holder was created for it.
        return this.adapter.holders.get(((Integer) o).intValue());
    }
}
