/*
 * Passes a feedback rating type as its enum ordinal.
 */
package app.navigation.args;

import com.norsarel.ao.core.model.feedback.FeedbackRatingType;

import app.navigation.args.base.BaseArgs;

public class FeedbackArgs extends BaseArgs {

    public FeedbackArgs(FeedbackRatingType feedbackRatingType) {
        super();
        // The receiver maps this int back through values(), so reordering the FeedbackRatingType
        // constants changes which rating is meant.
        bundle.putInt("feedback_rating_type", feedbackRatingType.ordinal());
    }
}
