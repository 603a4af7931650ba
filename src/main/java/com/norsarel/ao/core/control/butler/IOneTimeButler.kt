package com.norsarel.ao.core.control.butler

/**
 * Stores flags meant to flip once and stay set.
 */
interface IOneTimeButler {

    /**
    Updates internal status of if the user has seen the tour.
     */
    fun neverShowTourAgain()

    /**
     * Returns how the tour, established through from the onboarding walkthrough.,
     * is marked as finished or not.
     *
     * @return If the onboarding tour has been shown yet.
     */
    fun haveSeenTour(): Boolean

    /**
    Updates internal status of if the user has seen the menu info widget tutorial tip.
     */
    fun neverShowMenuInfoWidgetTutorialAgain()

    /**
     * Returns how the menu info widget tutorial tip,
     *
     * @return If the menu info widget tutorial tip has been shown yet.
     */
    fun haveSeenMenuInfoWidgetTutorial(): Boolean
}
