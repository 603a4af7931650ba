/*
 * Opens the detail screen for a tapped sub menu item. It passes the tapped row's image view to a
 * hosting MenuActivity and drops rows whose item id is not positive. It then applies the same
 * cart-limit check as direct add. Finally it clears any pending cart item and navigates with the
 * sub menu id and item id, choosing the combo event for combo items.
 */
package app.menu.secret;

import android.view.View;
import android.widget.ImageView;

import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

import app.menu.ui.list.SubMenuAdapter2;
import app.navigation.NavEvent;
import app.navigation.args.MenuItemArgs;

public final class ItemSelectListener implements SubMenuAdapter2.ItemActionListener {

    public final SubMenuFragment fragment;

    public ItemSelectListener(SubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(View view, int position, ImageView menuImageView) {
        // The image view is stored only when the host is a MenuActivity; any other host skips this
        // step and still navigates.
        if (fragment.getActivity() instanceof MenuActivity) {
            ((MenuActivity) fragment.getActivity()).menuImageView = menuImageView;
        }

        NoloMenuItem item;
        item = fragment.menuAdapter.getItem(position).item;
        int itemId = item.getId();
        // An id of zero or below ends the tap silently, with no warning and no navigation.
        if (itemId <= 0) {
            return;
        }

        if (fragment.cartButler.willAdditionExceedCartLimit(fragment.menuAdapter.getItem(position).quantity)) {
            fragment.showMaxLineItemWarning();
            return;
        }

        // A pending cart item left from an earlier screen is cleared before the navigation event
        // is sent.
        fragment.cartButler.clearPendingCartItem();
        NavEvent navEvent = item.isCombo() ? NavEvent.COMBO_MENU_ITEM_SELECTED : NavEvent.MENU_ITEM_SELECTED;
        fragment.navigateToTargetFromInitiator(navEvent, new MenuItemArgs(fragment.subMenu.getId(), itemId), false);
    }
}
