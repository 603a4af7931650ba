package com.norsarel.ao.core.control.tasker.launch;

/**
 * Interface for the AppReviewTasker.
 */
public interface IAppReviewTasker {
    /**
     * Called to solicit review from users. Shows dialog once sufficient number of session counts increment.
     *
     * @param onSolicitAppReviewListener callback
     */
    void solicitAppReviewIfNecessary(OnSolicitAppReviewListener onSolicitAppReviewListener);

    /**
     * Reset counters so that dialog can show again.
     */
    void resetAppFeedback();

    /**
     * callback
     */
    interface OnSolicitAppReviewListener {
    }
}
