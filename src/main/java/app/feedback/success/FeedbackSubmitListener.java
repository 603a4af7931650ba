/*
 * Starts a feedback submission on click: it cancels the feedback notification, sets the submit
 * button to state 2, counts the attempt and submits the fragment's rating and comment.
 */
package app.feedback.success;

import android.view.View;

public final class FeedbackSubmitListener implements View.OnClickListener {
  public final FeedbackFragment fragment;

  public FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
    this.fragment = feedbackFragment;
  }

  @Override
  public final void onClick(View view) {
    FeedbackFragment feedbackFragment = this.fragment;
    feedbackFragment.notifyFeedbackTasker.cancelNotification();
    feedbackFragment.submitButton.setButtonRightState(2);
    // Counted before the call, so onSubmitFailed sees 1 on a first failure and retries once.
    feedbackFragment.submitAttempts++;
    feedbackFragment.submitFeedbackTasker.submitFeedback(
        feedbackFragment.rating, feedbackFragment.commentEditText.getText(),
        feedbackFragment.submitCallback);
  }
}
