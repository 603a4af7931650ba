package com.norsarel.ao.core.control.tasker.loyalty;

/**
 * Interface for the SubmitFeedbackTasker.
 */
public interface ISubmitFeedbackTasker {
    /**
     * Callback definition this tasker will invoke.
     */
    interface SubmitFeedbackCallback {
        void onSubmitSuccess();

        void onSubmitFailed();
    }

    /**
     * Call the API method to submit feedback for a user
     *
     * @param storeId  Store ID where feedback is being left for
     * @param feedback Feedback item
     * @param callback Allows the response to be received asynchronously
     */
    void submitFeedback(int storeId, String feedback, SubmitFeedbackCallback callback);
}
