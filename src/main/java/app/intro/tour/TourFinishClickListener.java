package app.intro.tour;

import android.view.View;

import app.navigation.NavEvent;

/**
 * Finishes the tour when the continue button on the last page is clicked.
 */
public final class TourFinishClickListener implements View.OnClickListener {

    public final IntroInfoPageFragment fragment;

    public TourFinishClickListener(IntroInfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is stored before navigating, so the tour stays hidden even if navigation or
        // finish fails.
        fragment.oneTimeButler.neverShowTourAgain();
        fragment.navigateToTargetFromInitiator(NavEvent.TOUR_FINISHED);
        // Ends the hosting activity so Back does not return to the tour.
        fragment.getBaseActivity().finish();
    }
}
