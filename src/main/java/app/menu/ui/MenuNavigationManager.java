package app.menu.ui;

import androidx.fragment.app.Fragment;

import app.cart.drawer.CartDrawerFragment;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.activity.BaseNavigationManager;

import app.navigation.NavItem;

import com.unionjoints.engage.R;

/**
 * Navigation manager for menu screens; it keeps a cached reference to the cart drawer fragment.
 */
public class MenuNavigationManager extends BaseNavigationManager {
    public CartDrawerFragment cartDrawer;

    public MenuNavigationManager(BaseActivity activity) {
        super(activity);
    }

    /**
     * The drawer is looked up by tag and cached once found. It stays null while no fragment with
     * that tag exists.
     */
    public final CartDrawerFragment getCartDrawer() {
        if (cartDrawer == null) {
            Fragment cartDrawerFragment = fragmentManager.findFragmentByTag("CartDrawerFragment");
            if (cartDrawerFragment instanceof CartDrawerFragment) {
                cartDrawer = (CartDrawerFragment) cartDrawerFragment;
            }
        }

        return cartDrawer;
    }

    /**
     * Adds a new cart drawer to the menu layout's right-hand drawer, under the tag getCartDrawer
     * looks for.
     */
    public final void addCartDrawer() {
        cartDrawer = new CartDrawerFragment();
        fragmentManager.beginTransaction()
                .add(R.id.checkout_cart_right_drawer, cartDrawer, "CartDrawerFragment")
                .commit();
    }

    /**
     * Close cart drawer if we are navigating to the same copy of menu again
     * @param navItem nav item to navigate to
     */
    @Override
    public void navigateToFragmentInternal(NavItem navItem) {
        Fragment fragment = fragmentManager.findFragmentById(navItem.id);

        // Navigating to the fragment that is already showing, with the same tag, does not add a
        // second copy; only the drawer is closed.
        if (fragment != null) {
            if (fragment.getTag() != null && fragment.getTag().equals(navItem.tag)) {
                CartDrawerFragment cartDrawerFragment = getCartDrawer();
                if (cartDrawerFragment != null) {
                    cartDrawerFragment.closeDrawerOnBack();
                }
                return;
            }
        }

        navigateToFragmentInternal(navItem, false);
    }
}
