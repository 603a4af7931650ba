/*
 * Runs a feedback survey page. The user picks a score on a rating widget, which sorts it as
 * detractor, passive or promoter, shows a matching prompt and reveals the comment field and submit
 * button. A submit click goes through FeedbackSubmitListener, which reads rating and
 * commentEditText from this fragment and passes submitCallback to the submit tasker. That callback
 * moves on with the rating type after a success, or after a retried submit fails again. inject
 * fills the dependencies and onViewCreated the views, and the listeners read both, so they only
 * work once those two have run.
 */
package app.feedback.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.args.FeedbackArgs;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ISubmitFeedbackTasker;
import com.norsarel.ao.core.model.feedback.FeedbackRatingType;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.customerVoice.CustomerVoiceWidget;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class FeedbackFragment extends BasePageFragment {
  /**
   * Registered on ratingWidget in onViewCreated. Every change, even one back to an earlier score,
   * rewrites rating, ratingType and the prompt.
   */
  public CustomerVoiceWidget.RatingListener ratingListener =
      new CustomerVoiceWidget.RatingListener() {
        public void onRatingChanged() {
          FeedbackFragment feedbackFragment = FeedbackFragment.this;
          feedbackFragment.rating = feedbackFragment.ratingWidget.getCurrentValue();
          // Cut-offs are strict: 6 is DETRACTOR, 7 and 8 fall through to PASSIVE, and 9 or
          // anything higher is PROMOTER.
          if (feedbackFragment.rating < 7) {
            feedbackFragment.ratingType = FeedbackRatingType.DETRACTOR;
            feedbackFragment.feedbackHeader.setText(
                feedbackFragment.feedbackStringsManager.get(R.string.CV_Feedback_Placeholder_Detractor));
          } else if (feedbackFragment.rating < 9) {
            feedbackFragment.ratingType = FeedbackRatingType.PASSIVE;
            feedbackFragment.feedbackHeader.setText(
                feedbackFragment.feedbackStringsManager.get(R.string.CV_Feedback_Placeholder_Passive));
          } else {
            feedbackFragment.ratingType = FeedbackRatingType.PROMOTER;
            feedbackFragment.feedbackHeader.setText(
                feedbackFragment.feedbackStringsManager.get(R.string.CV_Feedback_Placeholder_Promoter));
          }
          // Called on every change, so focus may move to the comment field again each time the
          // score changes.
          feedbackFragment.showCommentMode(true);
        }
      };
  /**
   * Built while fields are initialised, but it reads rating, commentEditText and submitCallback
   * only at click time, so they need not be set yet here.
   */
  public View.OnClickListener submitClickListener = new FeedbackSubmitListener(this);
  @Inject
  public INotifyFeedbackTasker notifyFeedbackTasker;
  @Inject
  public ISubmitFeedbackTasker submitFeedbackTasker;
  public ISubmitFeedbackTasker.SubmitFeedbackCallback submitCallback =
      new ISubmitFeedbackTasker.SubmitFeedbackCallback() {
        @Override
        public void onSubmitSuccess() {
          // ratingType is whatever the rating listener set last, or null if the listener never
          // ran.
          navigateToTargetFromInitiator(NavEvent.FEEDBACK_SUBMISSION_BUTTON_PRESSED,
              new FeedbackArgs(ratingType), false);
        }

        @Override
        public void onSubmitFailed() {
          FeedbackFragment feedbackFragment = FeedbackFragment.this;
          // The callback is also passed to the retry below, so a failed submit is tried once
          // more; after the second failure the screen moves on all the same.
          if (feedbackFragment.submitAttempts > 1) {
            feedbackFragment.navigateToTargetFromInitiator(
                NavEvent.FEEDBACK_SUBMISSION_BUTTON_PRESSED,
                new FeedbackArgs(feedbackFragment.ratingType), false);
            return;
          }
          feedbackFragment.submitAttempts++;
          // The retry reads the comment text as it is now, so edits made after the first attempt
          // are sent.
          feedbackFragment.submitFeedbackTasker.submitFeedback(
              feedbackFragment.rating, feedbackFragment.commentEditText.getText(), this);
        }
      };
  @Inject
  public IStringsManager feedbackStringsManager;
  public CustomTextView feedbackHeader;
  /**
   * rating stays 0 and ratingType null until the first rating change.
   */
  public int rating;
  public CustomerVoiceWidget ratingWidget;
  public FeedbackRatingType ratingType;
  public ButtonBlock submitButton;
  public FloatingEditText commentEditText;
  public ImageView headerImage;
  /**
   * Counts each submit call, clicks and retries alike; onSubmitFailed compares it to allow a
   * single retry.
   */
  public int submitAttempts = 0;

  /**
   * Sets the base-class dependencies and this page's taskers and strings manager by hand from the
   * Dagger component's providers. onViewCreated uses colorsManager, feedbackStringsManager and
   * imageLoader, so this has to have run before the view is built.
   */
  @Override
  public void inject() {
    DaggerEngageComponent injector =
        (DaggerEngageComponent) EngageDaggerManager.getInjector();
    this.app = AppUtilsKt.provideApp(injector.engageModule);
    this.analyticsHelper = injector.provideAnalyticsHelperProvider.get();
    this.bus = injector.provideBusProvider.get();
    this.colorsManager = injector.provideColorsManagerProvider.get();
    this.configuration =
        injector.provideCoreConfigurationProvider.get();
    this.engageLogger = injector.provideEngageLoggerProvider.get();
    this.navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
    this.stringsManager = injector.provideStringsManagerProvider.get();
    this.appSessionButler = injector.provideAppSessionButlerProvider.get();
    this.barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
    this.cartButler = injector.provideCartButlerProvider.get();
    this.context = AppUtilsKt.provideContext(injector.engageModule);
    this.customerButler = injector.provideCustomerButlerProvider.get();
    this.fontButler = injector.provideFontButlerProvider.get();
    this.imageLoader = injector.provideImageLoaderProvider.get();
    this.loyaltyButler = injector.provideLoyaltyButlerProvider.get();
    this.loyaltyPlanFormatter =
        injector.provideLoyaltyPlanFormatterProvider.get();
    this.messagesButler = injector.provideMessagesButlerProvider.get();
    this.settingsButler = injector.provideSettingsButlerProvider.get();
    this.notifyFeedbackTasker =
        injector.provideNotifyFeedbackTaskerProvider.get();
    this.submitFeedbackTasker =
        injector.provideSubmitFeedbackTaskerProvider.get();
    this.feedbackStringsManager = injector.provideStringsManagerProvider.get();
  }

  @Override
  public BasePageFragment.DrawerSection getDrawerModule() {
    return null;
  }

  @Override
  public View onCreateView(
      LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return layoutInflater.inflate(R.layout.frag_feedback, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    LinearLayout linearLayout =
        (LinearLayout) view.findViewById(R.id.frag_feedback_header_container);
    CustomTextView customTextView =
        (CustomTextView) view.findViewById(R.id.frag_feedback_header_tv);
    this.headerImage = (ImageView) view.findViewById(R.id.frag_feedback_header_iv);
    CustomTextView customTextView2 =
        (CustomTextView) view.findViewById(R.id.frag_feedback_satisfaction_header_tv);
    CustomTextView customTextView3 =
        (CustomTextView) view.findViewById(R.id.frag_feedback_satisfaction_description_tv);
    this.ratingWidget =
        (CustomerVoiceWidget) view.findViewById(R.id.frag_feedback_rating_selection_widget);
    this.feedbackHeader =
        (CustomTextView) view.findViewById(R.id.frag_feedback_feedback_header_tv);
    this.commentEditText =
        (FloatingEditText) view.findViewById(R.id.frag_feedback_feedback_et);
    this.submitButton =
        (ButtonBlock) view.findViewById(R.id.frag_feedback_submit_button);
    linearLayout.setBackgroundColor(
        this.colorsManager.getThemeColor(R.color.feedbackSurveyHeaderBackground));
    customTextView.setText(this.feedbackStringsManager.get(R.string.CV_Feedback_HeaderLabel_Title));
    customTextView2.setText(this.feedbackStringsManager.get(R.string.CV_Feedback_TitleLabel_Title));
    // String.replace swaps every occurrence of the replacement_indicator text in the description
    // for the app name.
    customTextView3.setText(
        this.feedbackStringsManager.get(R.string.CV_Feedback_DescriptionLabel_Title).replace(
            getString(R.string.replacement_indicator), getString(R.string.app_name)));
    // The prompt stays blank until a rating picks its text.
    this.feedbackHeader.setText("");
    this.commentEditText.setHint(
        this.feedbackStringsManager.get(R.string.CV_Feedback_Comment_Hint));
    this.submitButton.setTextRight(
        this.feedbackStringsManager.get(R.string.CV_Feedback_Submit));
    this.ratingWidget.setCustomerVoiceRatingListener(this.ratingListener);
    this.submitButton.setRightOnClickListener(this.submitClickListener);
    // With no image loader the header image keeps whatever the layout gives it, and no placeholder
    // is set.
    if (this.imageLoader != null) {
      String imageName = getString(R.string.image_name_feedback_survey_header);
      this.imageLoader.loadImage(
          ImageLoadConfig.newBuilder(this.headerImage)
              .setImageName(imageName)
              .setPlaceholderDrawableResourceId(R.drawable.ic_feedback)
              .setPlaceholderDrawableTintResourceId(R.color.feedbackSurveyHeaderIconTint)
              .build());
    }
    // Runs last, so the page opens with the prompt and comment field hidden and the submit button
    // in state 1.
    showCommentMode(false);
  }

  @Override
  public String getAnalyticsLabel() {
    return getString(R.string.analytics_page_feedback);
  }

  @Override
  public String getFragmentLabel() {
    return this.feedbackStringsManager.get(R.string.CV_Feedback_Nav_Title);
  }

  /**
   * With z true, this shows the prompt and comment field and sets button state 0. With z false, it
   * hides both as GONE, so they take no space, and sets state 1.
   */
  public final void showCommentMode(boolean z) {
    this.feedbackHeader.setVisibility(z ? View.VISIBLE : View.GONE);
    this.commentEditText.setVisibility(z ? View.VISIBLE : View.GONE);
    this.submitButton.setButtonRightState(z ? 0 : 1);
    // Focus moves only when showing and accessibility is off; with accessibility on, focus stays
    // where it was.
    if (z && !AppUtilsKt.isAccessibilityEnabled(this.ratingWidget.getContext())) {
      this.commentEditText.requestFocus();
    }
  }
}
