package app.home.cards;

// Maps a list position to the visible card at that position.
public final /* synthetic */ class CardItemMapper implements com.annimon.stream.function.Function {

    public final /* synthetic */ HomeCardsAdapter adapter;

    public /* synthetic */ CardItemMapper(final HomeCardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object apply(final Object o) {
        // Throws IndexOutOfBoundsException for a position outside visibleCards.
        return this.adapter.visibleCards.get((Integer) o);
    }
}
