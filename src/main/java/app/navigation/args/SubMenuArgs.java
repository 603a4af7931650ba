/*
 * Passes a sub menu id under sub_menu_id, the same key that MenuItemArgs uses.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class SubMenuArgs extends BaseArgs {

    public SubMenuArgs(int subMenuId) {
        super();
        bundle.putInt("sub_menu_id", subMenuId);
    }
}
