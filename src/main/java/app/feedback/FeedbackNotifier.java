package app.feedback;

/**
 * Workflow for sending a notification asking for feedback.
 */
public interface FeedbackNotifier {

    /**
     * Arranges a future reminder to leave feedback.
     */
    void scheduleFeedback();

    /**
     * Removes any feedback notification already shown.
     */
    void cancelNotification();
}
