/*
 * Drawer close listener that holds a NavigationMenuFragment and, when navigate is called, sends
 * NavEvent.TERMS_SELECTED through the fragment's one-argument navigateToTargetFromInitiator
 * overload.
 */
package app.navigation.listeners;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;

public final class TermsNavigationListener implements BaseDrawerManager.NavigationDrawerCloseListener {
    public final NavigationMenuFragment        fragment;

    public TermsNavigationListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void navigate() {
        fragment.navigateToTargetFromInitiator(NavEvent.TERMS_SELECTED);
    }
}
