/*
 * Carries a menu item id and, only when it is positive, a sub menu id.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class MenuItemArgs extends BaseArgs {

    public MenuItemArgs(int subMenuId, int menuItemId) {
        super();
        // For (0, 7) or (-1, 7), only menu_item_id=7 is stored, and Bundle.getInt then returns 0
        // for the absent sub_menu_id.
        if (subMenuId > 0) {
            bundle.putInt("sub_menu_id", subMenuId);
        }
        bundle.putInt("menu_item_id", menuItemId);
    }
}
