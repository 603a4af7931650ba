/*
 * Predicate for com.annimon Stream filters over card view holders.
 */
package app.home.cards;

// Keeps only holders whose card view is shown.
public final /* synthetic */ class VisibleHolderFilter implements com.annimon.stream.function.Predicate {

	/**
	 * Shared instance; the filter keeps no state.
	 */
	public static final /* synthetic */ VisibleHolderFilter INSTANCE = new VisibleHolderFilter();

	@Override
	public final boolean test(final Object o) {
		CardViewHolder holder = (CardViewHolder) o;
		// isShown is false unless the view and every ancestor are visible and attached to a
		// window; a null holder fails too.
		return holder != null && holder.itemView.isShown();
	}
}
