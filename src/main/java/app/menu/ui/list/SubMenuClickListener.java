/*
 * Click handler for a menu card: it casts the adapter's listener to FragmentAdapterBinder and
 * reads the menu at this position from the binder's adapter. Only a positive menu id starts an
 * order, so an id of 0 or less ignores the tap. When an order starts, the fragment shows loading,
 * stores the menu id in order setup and starts the order with a navigation callback.
 */
package app.menu.ui.list;

import android.view.View;

import app.ordering.selection.FragmentAdapterBinder;
import app.ordering.selection.MenuNavigationCallback;
import app.ordering.selection.MenuSelectionFragment;

public final class SubMenuClickListener implements View.OnClickListener {
	public final MultipleMenuAdapter adapter;
	public final int position;

	public SubMenuClickListener(MultipleMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View it) {
		MultipleMenuAdapter.MenuSelectionListener listener = adapter.listener;
		if (listener != null) {
			FragmentAdapterBinder binder = (FragmentAdapterBinder) listener;
			MenuSelectionFragment fragment = binder.fragment;
			MultipleMenuAdapter boundAdapter = binder.adapter;
			int menuId = boundAdapter.menus.get(position).getMenuId();
			if (menuId > 0) {
				fragment.setLoadingVisible(true);
				fragment.getOrderSetupButler().setMenuId(menuId);
				fragment.timeNavigationCoordinator.startOrder(new MenuNavigationCallback(fragment));
			}
		}
	}
}
