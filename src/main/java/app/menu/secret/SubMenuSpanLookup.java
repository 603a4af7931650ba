package app.menu.secret;

import androidx.recyclerview.widget.GridLayoutManager;

// The row after the last menu item spans both columns.
public class SubMenuSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SubMenuFragment fragment;

    public SubMenuSpanLookup(SubMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // With 2 columns and, say, 5 menu items, position 5 is the extra row after the items and
        // takes the full width; every other row takes one column.
        int id = position == fragment.subMenu.getMenuItemIds().size() ? 2 : 1;
        return id;
    }
}
