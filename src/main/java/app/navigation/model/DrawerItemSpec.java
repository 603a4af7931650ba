/*
 * Mutable holder that pairs a drawer section with a badge count. The one-argument constructor
 * leaves the count at zero, and both fields stay publicly writable.
 */
package app.navigation.model;

import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;

public class DrawerItemSpec {

    public BasePageFragment.DrawerSection section;
    public int badgeCount = 0;

    public DrawerItemSpec(BasePageFragment.DrawerSection section) {
        this.section = section;
    }

    public DrawerItemSpec(BasePageFragment.DrawerSection section, int badgeCount) {
        this.section = section;
        this.badgeCount = badgeCount;
    }

}
