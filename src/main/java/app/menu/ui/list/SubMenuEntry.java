package app.menu.ui.list;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

/**
 * One sub-menu row: a menu item with its display price, optional calories and sort key.
 */
public class SubMenuEntry {
    public NoloMenuItem item;
    public String price;
    public String calories;
    public int sortOrder;

    public SubMenuEntry(NoloMenuItem item, String price, String calories, int sortOrder) {
        this.item = item;
        this.price = price;
        this.calories = calories;
        this.sortOrder = sortOrder;
    }
}
