package app.home.cards;

// Maps a list position to the visible card at that position.
public final /* synthetic */ class CardItemMapper implements c.c.a.t.f {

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
