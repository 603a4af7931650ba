/*
 * Binds the feedback card layout. The constructor finds the image, header, description and two
 * button views, setupViews fetches the context, color, image and string services from the Dagger
 * component, and bindContent sets texts, colors, click handlers and the image. bindContent depends
 * on setupViews having run first. Both buttons wrap the same FeedbackCardItem listener: the
 * feedback button navigates through FeedbackClickListener, and the dismiss button hides the card
 * through FeedbackDismissClickListener.
 */
package app.home.feedbackcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public class FeedbackCardViewHolder extends CardViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public ImageView imageView;
    public CustomTextView headerView;
    public CustomTextView descriptionView;
    public Button feedbackButton;
    public Button dismissButton;

    public FeedbackCardViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.card_feedback_feedback_iv);
        headerView = (CustomTextView) itemView.findViewById(R.id.card_feedback_header_tv);
        descriptionView = (CustomTextView) itemView.findViewById(R.id.card_feedback_description_tv);
        feedbackButton = (Button) itemView.findViewById(R.id.card_feedback_feedback_button);
        dismissButton = (Button) itemView.findViewById(R.id.card_feedback_dismiss_button);
    }

    @Override
    public void bindContent(CardContent content) {
        // Content must be a FeedbackCardItem. Its listener is a FeedbackCardHost, which both
        // button handlers cast to reach the presenter and callback.
        FeedbackCardItem.Listener listener = ((FeedbackCardItem) content).listener;
        // New handlers are made on every bind, so a reused holder always points at the host of the
        // item just bound.
        View.OnClickListener clickListener = new FeedbackClickListener(listener);

        headerView.setText(strings.get(R.string.Engage_CustomerVoice_Title));
        descriptionView.setText(strings.get(R.string.Engage_CustomerVoice_Description));
        feedbackButton.setText(strings.get(R.string.Engage_CustomerVoice_Feedback_ButtonTitle));
        // Only the feedback button gets a themed text color; the dismiss button keeps the color
        // from its layout.
        int buttonColor = tracker.getColor(R.color.homeCustomerVoiceCardContinueButton);
        feedbackButton.setTextColor(buttonColor);
        dismissButton.setText(strings.get(R.string.Engage_CustomerVoice_Dismiss));
        feedbackButton.setOnClickListener(clickListener);
        dismissButton.setOnClickListener(new FeedbackDismissClickListener(listener));

        // With no image loader the image load is skipped, while the texts and handlers are still
        // set.
        if (settings != null) {
            String imageName = context.getResources().getString(R.string.image_name_feedback_card);

            // The image name comes from a string resource, and the feedback icon, tinted with the
            // card's icon color, is passed as the placeholder.
            settings.loadImage(
                    ImageLoadConfig.newBuilder(imageView)
                            .setImageName(imageName)
                            .setPlaceholderDrawableResourceId(R.drawable.ic_feedback)
                            .setPlaceholderDrawableTintResourceId(R.color.homeCustomerVoiceCardIconTint)
                            .build());
        }
    }

    /**
     * Must run before bindContent, since it fills the inherited fields that bindContent reads.
     */
    @Override
    public void setupViews() {
        DaggerEngageComponent daggerComponent = (DaggerEngageComponent) EngageDaggerManager
                .getInjector();

        context = AppUtilsKt.provideContext(daggerComponent.engageModule);
        tracker = daggerComponent.provideColorsManagerProvider.get();
        settings = daggerComponent.provideImageLoaderProvider.get();
        strings = daggerComponent.provideStringsManagerProvider.get();
    }
}
