package app.cart.combo.adapter;

/**
 * Provides functionality to refresh a ComboComponentAdapter.
 */
public interface Refreshable {
    /**
     * Refreshes the expandable list view associated with the adapter.
     */
    void refresh();
}
