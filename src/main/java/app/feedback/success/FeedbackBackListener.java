/*
 * Handles a click on the done button of the success page: it sets the button's right-hand state to
 * 1, then runs the fragment's system back handling.
 */
package app.feedback.success;

import android.view.View;

public final class FeedbackBackListener implements View.OnClickListener {
  public final FeedbackSuccessFragment fragment;

  public FeedbackBackListener(FeedbackSuccessFragment feedbackSuccessFragment) {
    this.fragment = feedbackSuccessFragment;
  }

  @Override
  public final void onClick(View view) {
    FeedbackSuccessFragment feedbackSuccessFragment = this.fragment;
    feedbackSuccessFragment.doneButton.setButtonRightState(1);
    feedbackSuccessFragment.systemOnBackPressed();
  }
}
