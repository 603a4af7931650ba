/*
 * Binds the CMI card layout. The constructor looks up the title, content, image and login button
 * views, setupViews fetches the context, color, image and string services from the Dagger
 * component, and bindContent fills in text, colors and the image. setupViews must run before
 * bindContent, which reads the strings, tracker and context fields. The click listener from the
 * CmiCardItem handles taps on the whole card and on the login button alike.
 */
package app.home.cmicard;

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

public class CmiCardViewHolder extends CardViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public View.OnClickListener clickListener;

    public CustomTextView titleView;
    public CustomTextView contentView;
    public ImageView imageView;
    public Button loginButton;

    public CmiCardViewHolder(View itemView) {
        super(itemView);

        titleView = (CustomTextView) itemView.findViewById(R.id.card_cmi_title_tv);
        contentView = (CustomTextView) itemView.findViewById(R.id.card_cmi_content_tv);
        imageView = (ImageView) itemView.findViewById(R.id.card_cmi_content_iv);
        loginButton = (Button) itemView.findViewById(R.id.card_cmi_login_bt);
    }

    /**
     * Content must be a CmiCardItem, or the cast throws.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindContent(CardContent content) {
        clickListener = ((CmiCardItem) content).clickListener;

        // The whole card and the login button share one listener, so both lead to the same
        // navigation event.
        cardView.setOnClickListener(clickListener);

        titleView.setText(strings.get(R.string.CMICardLabelTitle));
        contentView.setText(strings.get(R.string.CMICardBlurbText));
        loginButton.setText(strings.get(R.string.CMICardButtonTitle));

        int buttonColor = tracker.getColor(R.color.homeCMICardLogInButton);
        loginButton.setTextColor(buttonColor);
        loginButton.setOnClickListener(clickListener);

        tracker.tintImageView(imageView, R.color.homeCMICardImageTint);

        // With no image loader the remote image load is skipped, but the text, colors and tint
        // above are still applied.
        if (settings != null) {
            String imageName = context.getResources().getString(R.string.image_name_cmi_card);

            // The image name comes from a string resource, and the placeholder drawable is tinted
            // with the same color as the image view.
            settings.loadImage(
                    ImageLoadConfig.newBuilder(imageView)
                            .setImageName(imageName)
                            .setPlaceholderDrawableResourceId(R.drawable.sign_up_card_image_placeholder)
                            .setPlaceholderDrawableTintResourceId(R.color.homeCMICardImageTint)
                            .build());
        }
    }

    /**
     * Fills the inherited context, tracker, settings and strings fields that bindContent reads.
     */
    @Override
    public void setupViews() {
        DaggerEngageComponent daggerComponent =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();

        context = AppUtilsKt.provideContext(daggerComponent.engageModule);
        tracker = daggerComponent.provideColorsManagerProvider.get();
        settings = daggerComponent.provideImageLoaderProvider.get();
        strings = daggerComponent.provideStringsManagerProvider.get();
    }
}
