/*
 * Carries the parameters of one navigation step as public, mutable fields filled by one of three
 * constructors. Any field a constructor doesn't set keeps its Java default (null, 0 or false), so
 * callers can adjust flags such as clearBackStack, addToBackStack or showSubMenu after
 * construction.
 */
package app.navigation.request;

import app.navigation.NavEvent;
import app.navigation.args.LinkDynamicArgs;

import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;

public class NavigationRequest {
    public LinkDynamicArgs screenSpec;
    public String title;
    public String description;
    public int menuItemId;
    public BasePageFragment.DrawerSection drawerSection;
    public int position;

    /**
     * No constructor assigns this to true, so it stays false unless a caller sets it.
     */
    public boolean clearBackStack;
    public NavEvent target;
    public boolean animated;
    public boolean addToBackStack;
    public boolean showSubMenu;

    public NavigationRequest (
            NavEvent target,
            LinkDynamicArgs screenSpec,
            String title,
            int menuItemId,
            String description,
            BasePageFragment.DrawerSection drawerSection
    ) {
        this.title = title;
        this.menuItemId = menuItemId;
        this.description = description;
        this.target = target;
        this.screenSpec = screenSpec;
        this.animated = false;
        this.drawerSection = drawerSection;
        this.addToBackStack = false;
    }

    /**
     * Takes a page number instead of screen arguments, so screenSpec and description stay null.
     */
    public NavigationRequest (
            NavEvent target,
            String title,
            int menuItemId,
            int pageNumber,
            BasePageFragment.DrawerSection drawerSection
    ) {
        this.title = title;
        this.menuItemId = menuItemId;
        this.position = pageNumber;
        this.target = target;
        this.animated = false;
        this.drawerSection = drawerSection;
        this.addToBackStack = false;
    }

    /**
     * Only title and animated are taken from the arguments; target and drawerSection end up null
     * and both back-stack flags false.
     */
    public NavigationRequest (String title, boolean animated, BasePageFragment.DrawerSection section) {
        this.title = title;
        this.clearBackStack = false;
        this.target = null;
        this.animated = animated;
        this.drawerSection = null;
        this.addToBackStack = false;
    }
}
