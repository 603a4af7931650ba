package app.home.cards;

// Keeps only holders that are not null.
public final /* synthetic */ class NonNullHolderFilter implements com.annimon.stream.function.Predicate {

	/**
	 * Shared instance; the filter keeps no state.
	 */
	public static final /* synthetic */ NonNullHolderFilter INSTANCE;
	
	static {
		INSTANCE = new NonNullHolderFilter();
	}

	@Override
	public final boolean test(final Object o) {
		// Null holders exist because onCreateViewHolder stores null for view types it does not
		// handle.
		return (CardViewHolder)o != null;
	}
}
