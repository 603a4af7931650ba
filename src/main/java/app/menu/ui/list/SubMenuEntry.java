package app.menu.ui.list;

import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

/**
 * One sub-menu row: a menu item with its display price, optional calories and its current line item count.
 */
public class SubMenuEntry {
    public NoloMenuItem item;
    public String price;
    public String calories;
    public int quantity;

    public SubMenuEntry(NoloMenuItem item, String price, String calories, int quantity) {
        this.item = item;
        this.price = price;
        this.calories = calories;
        this.quantity = quantity;
    }
}
