/*
 * Adds a tapped sub menu item straight to the cart, with no detail screen. It first asks the cart
 * butler whether the row's quantity would go past the cart limit, and if so it shows the
 * fragment's snackbar warning instead. Otherwise it builds a cart item from the item id and the
 * current order mode, raises the fragment's cart jiggle flag, vibrates, adds the item and records
 * an add-to-cart analytics event. Everything it touches lives on the SubMenuFragment it was built
 * with.
 */
package app.menu.secret;

import android.view.View;
import android.widget.ImageView;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import app.cart.build.ItemBuildException;
import app.favorites.Haptics;
import app.menu.ui.list.SubMenuAdapter2;

public final class DirectAddListener implements SubMenuAdapter2.ItemActionListener {

    public final SubMenuFragment fragment;

    public DirectAddListener(SubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(View view, int position, ImageView menuImageView) {
        // The limit check runs before anything is built, so an over-limit tap creates and adds
        // nothing.
        if (fragment.cartButler.willAdditionExceedCartLimit(fragment.menuAdapter.getItem(position).quantity)) {
            fragment.showMaxLineItemWarning();
            return;
        }
        try {
            int itemId = fragment.menuAdapter.getItem(position).item.getId();
            CartItem cartItem = fragment.createCartElementsButler.createCartItem(itemId, fragment.cartButler.getOrderMode());
            // The flag is raised before addItemToCart runs, and only once createCartItem has
            // succeeded.
            fragment.cartJigglePending = true;
            Haptics.vibrate(fragment.context);
            fragment.cartButler.addItemToCart(cartItem, true);
            fragment.analyticsHelper.trackEvent(fragment.getString(R.string.analytics_category_engage), fragment.getString(R.string.analytics_action_add_to_cart), fragment.getString(R.string.analytics_label_add_to_cart_direct));
        } catch (ItemBuildException e) {
            // When the build fails, control jumps here before the flag, vibration or add. Nothing
            // is added, and the user gets an error alert with an OK button.
            fragment.engageLogger.e("IllegalItemException", e.getMessage());
            Notification.Builder builder = new Notification.Builder(R.string.Error_Invalid_Menu_Data);
            builder.confirmStringResource = R.string.AlertView_Ok;
            fragment.showNotification(builder.build(), false, null, false);
        }
    }
}
