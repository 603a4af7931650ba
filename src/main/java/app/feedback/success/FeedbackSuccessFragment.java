/*
 * Shows the confirmation page after feedback is submitted, with description text chosen by the
 * rating passed in the fragment arguments. onCreateView reads that rating from the arguments as an
 * enum ordinal, removes it and inflates the layout. onViewCreated then binds the views, applies
 * themed colors and managed strings, picks the description for the rating, wires the done button
 * and asks the image loader for the background and header images. The strings and colors managers
 * used there are among the inherited fields filled in by inject.
 */
package app.feedback.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.feedback.FeedbackRatingType;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;

/**
 * Display view for feedback success
 */
public class FeedbackSuccessFragment extends BasePageFragment {

    /**
     * Kept as fields because the image load configs and the click wiring in onViewCreated refer to
     * them after binding.
     */
    public ImageView backgroundImageView;
    public ButtonBlock doneButton;
    public ImageView headerImageView;

    /**
     * Built with this fragment at field initialization; onViewCreated attaches it to the done
     * button's right-hand action.
     */
    public View.OnClickListener doneClickListener = new FeedbackBackListener(this);

    /**
     * Set from the arguments in onCreateView and read by the switch in onViewCreated; onCreateView
     * does not set it when the fragment has no arguments.
     */
    public FeedbackRatingType feedbackRatingType;

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        // No drawer section is tied to this page.
        return null;
    }

    @Override
    public String getFragmentLabel() {
        // Goes through the strings manager, while getAnalyticsLabel reads the plain app resource
        // with getString.
        return stringsManager.get(R.string.CV_Feedback_Submitted_Title);
    }

    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_feedback);
    }

    /* Fragment Life-Cycle */

    @Override
    public void inject() {
        // Fills the inherited dependency fields one at a time from the shared component; app,
        // navigationMapper and context come from the module through helper functions instead of
        // providers.
        DaggerEngageComponent injectionComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injectionComponent.engageModule);
        analyticsHelper = injectionComponent.provideAnalyticsHelperProvider.get();
        bus = injectionComponent.provideBusProvider.get();
        colorsManager = injectionComponent.provideColorsManagerProvider.get();
        configuration = injectionComponent.provideCoreConfigurationProvider.get();
        engageLogger = injectionComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injectionComponent.engageModule);
        stringsManager = injectionComponent.provideStringsManagerProvider.get();
        appSessionButler = injectionComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = injectionComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injectionComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injectionComponent.engageModule);
        customerButler = injectionComponent.provideCustomerButlerProvider.get();
        fontButler = injectionComponent.provideFontButlerProvider.get();
        imageLoader = injectionComponent.provideImageLoaderProvider.get();
        loyaltyButler = injectionComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injectionComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injectionComponent.provideMessagesButlerProvider.get();
        settingsButler = injectionComponent.provideSettingsButlerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            FeedbackRatingType[] values = FeedbackRatingType.values();
            FeedbackRatingType defaultValue = FeedbackRatingType.PASSIVE;
            // The rating travels as an enum ordinal: an argument of PROMOTER.ordinal() selects
            // PROMOTER, and a missing key falls back to PASSIVE's ordinal, so no key selects
            // PASSIVE.
            feedbackRatingType = values[args.getInt("feedback_rating_type",
                defaultValue.ordinal())];
            // Remove Bundle Value
            if (feedbackRatingType != null) {
                // The key is consumed once read; a later onCreateView on the same arguments finds
                // no key and takes the PASSIVE default.
                args.remove("feedback_rating_type");
            }
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_feedback_success, container, false);
    }

    @Override
    public void onViewCreated(final View v, Bundle b) {
        // The base class setup runs before any view here is bound.
        super.onViewCreated(v, b);

        // Add Views to Container
        LinearLayout headerContainer = (LinearLayout) v.findViewById(R.id.frag_feedback_success_header_container);
        backgroundImageView = (ImageView) v.findViewById(R.id.frag_feedback_success_background_iv);
        CustomTextView headerTextView = (CustomTextView) v.findViewById(R.id.frag_feedback_success_header_tv);
        headerImageView = (ImageView) v.findViewById(R.id.frag_feedback_success_header_iv);
        CustomTextView submittedHeaderTextView = (CustomTextView) v.findViewById(R.id.frag_feedback_success_submitted_header_tv);
        CustomTextView submittedDescriptionTextView = (CustomTextView) v.findViewById(R.id.frag_feedback_success_submitted_description_tv);
        doneButton = (ButtonBlock) v.findViewById(R.id.frag_feedback_success_done_button);

        // Style Background
        headerContainer.setBackgroundColor(colorsManager.getThemeColor(R.color.feedbackSuccessHeaderBackground));

        // Label Header Text Views
        headerTextView.setText(stringsManager.get(R.string.CV_Feedback_Success_Header));
        // Each text comes from the strings manager rather than straight from resources.
        submittedHeaderTextView.setText(stringsManager.get(R.string.CV_Feedback_Submitted_Submitted));
        // The label goes on the button's right side, the same side that gets the click listener
        // below.
        doneButton.setTextRight(stringsManager.get(R.string.CV_Feedback_Submitted_Done));

        // Style Sub-Header Text View
        switch (feedbackRatingType) {
            // Each known rating picks its own description string.
            case DETRACTOR:
                submittedDescriptionTextView.setText(stringsManager.get(R.string.CV_Feedback_Submitted_Detractor));
                break;
            case PASSIVE:
                submittedDescriptionTextView.setText(stringsManager.get(R.string.CV_Feedback_Submitted_Passive));
                break;
            case PROMOTER:
                submittedDescriptionTextView.setText(stringsManager.get(R.string.CV_Feedback_Submitted_Promoter));
                break;
            // Any other rating leaves the description text as the layout defines it.
            default:
                // Do Nothing
                break;
        }

        // Add Listeners
        doneButton.setRightOnClickListener(doneClickListener);

        // Add Images
        if (imageLoader != null) {
            // Set Image Background
            ImageLoadConfig backgroundConfig = ImageLoadConfig.newBuilder(backgroundImageView)
                    .setImageName(getString(R.string.image_name_feedback_success_watermark))
                    .setPlaceholderDrawableResourceId(R.drawable.ic_feedback_success_background)
                    .build();
            // The placeholder drawable is what the view shows for the named image until the loader
            // replaces it; both loads are skipped when no image loader was injected.
            imageLoader.loadImage(backgroundConfig);

            // Set Image Header
            ImageLoadConfig headerConfig = ImageLoadConfig.newBuilder(headerImageView)
                    .setImageName(getString(R.string.image_name_feedback_success_header))
                    .setPlaceholderDrawableResourceId(R.drawable.ic_feedback)
                    .setPlaceholderDrawableTintResourceId(R.color.feedbackSuccessHeaderIconTint)
                    .build();
            // Unlike the background, the header placeholder is tinted with a themed color.
            imageLoader.loadImage(headerConfig);
        }
    }

}
