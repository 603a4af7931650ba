/*
 * Stream mapping function that turns each NoloMenuItem into a SubMenuEntry holding the item, its
 * formatted price, its calorie string and its line item count, all taken from the adapter's
 * formatters and menu butler.
 */
package app.menu.ui.list;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

public final class MenuItemMapper implements com.annimon.stream.function.Function {
	public final SubMenuAdapter2 adapter;

	public MenuItemMapper(SubMenuAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final Object apply(Object o) {
		// Any input that is not a NoloMenuItem fails this cast with a ClassCastException.
		NoloMenuItem it = (NoloMenuItem) o;
		String menuItemPrice = adapter.menuFormatter.getMenuItemPrice(it);
		String menuItemCalorieString = adapter.nutritionFormatter.getMenuItemCalorieString(it);
		int lineItemCount = adapter.menuButler.getLineItemCount(it);
		return new SubMenuEntry(it, menuItemPrice, menuItemCalorieString, lineItemCount);
	}
}
