package app.home.cards;

// Keeps only holders that are not null.
public final /* synthetic */ class NonNullCardFilter implements c.c.a.t.h {

	/**
	 * Shared instance; the filter keeps no state.
	 */
	public static final /* synthetic */ NonNullCardFilter INSTANCE;
	
	static {
		INSTANCE = new NonNullCardFilter();
	}

	@Override
	public final boolean test(final Object o) {
		// Null holders exist because onCreateViewHolder stores null for view types it does not
		// handle.
		return (CardViewHolder)o != null;
	}

}
