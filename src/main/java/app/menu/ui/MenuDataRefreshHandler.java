/*
 * Kotlin four-argument callback run when menu data is refreshed; it ignores all four arguments,
 * posts a cart-totals marker on the activity's bus, ends loading and returns Unit.
 */
package app.menu.ui;

import com.norsarel.ao.core.ui.menu.MenuActivity;

import app.cart.totals.CartTotalsMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class MenuDataRefreshHandler implements Function4 {
	public final MenuActivity activity;

	@Override
	public final Object invoke(Object products, Object productOptionSets, Object modifiers, Object modifierOptions) {
		activity.bus.post(new CartTotalsMarker());
		activity.setLoading(false);
		return Unit.INSTANCE;
	}

	public MenuDataRefreshHandler(MenuActivity activity) {
		this.activity = activity;
	}
}
