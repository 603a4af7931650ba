package app.home.cards;

// Keeps only card keys that are not null.
public final /* synthetic */ class NonNullCardFilter implements com.annimon.stream.function.Predicate {

	/**
	 * Shared instance; the filter keeps no state.
	 */
	public static final /* synthetic */ NonNullCardFilter INSTANCE;
	
	static {
		INSTANCE = new NonNullCardFilter();
	}

	@Override
	public final boolean test(final Object o) {
		return o != null;
	}

}
