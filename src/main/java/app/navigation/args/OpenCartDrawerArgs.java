/*
 * Tells the destination whether to open the cart drawer, storing the caller's boolean under
 * open_cart_drawer.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class OpenCartDrawerArgs extends BaseArgs {

    public OpenCartDrawerArgs(boolean shouldOpenCartDrawer) {
        super();
        bundle.putBoolean("open_cart_drawer", shouldOpenCartDrawer);
    }
}
