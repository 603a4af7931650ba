package app.menu.ui;

import com.norsarel.ao.core.ui.menu.MenuActivity;

import app.cart.totals.CartTotalsMarker;
import t.n_2;
import t.t.b.r_2;

/**
 * Runs once the four menu data sets have been refreshed. It posts a cart totals marker so totals
 * get recomputed, then stops the loading state.
 */
public final class MenuDataRefreshHandler implements r_2 {
	public final MenuActivity activity;

	@Override
	public final Object b(Object products, Object productOptionSets, Object modifiers, Object modifierOptions) {
		activity.bus.post(new CartTotalsMarker());
		activity.setLoading(false);
		return n_2.a;
	}

	public MenuDataRefreshHandler(MenuActivity activity) {
		this.activity = activity;
	}
}
