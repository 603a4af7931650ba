/*
 * Given to the order-modes header by HomeSetupAction; passes each navigation request from it to
 * the fragment's navigateToTargetFromInitiator with the event, its arguments and false.
 */
package app.home;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.obmevo.home.ObmeVoCardData.ObmeVoCardListener;

public final class HomeNavigationCallback implements ObmeVoCardListener {

    public final HomeFragment homeFragment;

    public HomeNavigationCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onNavigationRequested(NavEvent navEvent, BaseArgs baseArgs) {
        this.homeFragment.navigateToTargetFromInitiator(navEvent, baseArgs, false);
    }
}
