/*
 * One page of the intro tour, showing a numbered tutorial image and, on the last page only, a
 * continue button that ends the tour. onCreate reads the page index and total count from the
 * arguments, onViewCreated binds the views and marks the page ready, and onResume starts the image
 * load and decides whether the button shows. The load callback hides the progress bar and clears
 * the ready flag, so resumes after a finished load do not load the image again.
 */
package app.intro.tour;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.cache.ImageLoader;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOneTimeButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import app.di.AppUtilsKt;

public class IntroInfoPageFragment extends BaseFragment {

    public ButtonBlock continueButton;
    public ProgressBar progressBar;
    public ImageView pageImageView;

    /**
     * Also assigned by hand in inject, like the inherited fields.
     */
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public IOneTimeButler oneTimeButler;

    public int position;
    public int totalCount;
    /**
     * Set once the views are bound; the load callback clears it when a load ends, whether it
     * succeeded or failed.
     */
    public boolean pageReady;

    /**
     * Must match the keys written by IntroPagerAdapter.
     */
    private static final String ARGS_POS = "ARGS_POS";
    private static final String ARGS_TOTAL_COUNT = "ARGS_TOTAL_COUNT";

    @Override
    public void inject() {
        DaggerEngageComponent injectionComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injectionComponent.engageModule);
        analyticsHelper = injectionComponent.provideAnalyticsHelperProvider.get();
        bus = injectionComponent.provideBusProvider.get();
        colorsManager = injectionComponent.provideColorsManagerProvider.get();
        configuration = injectionComponent.provideCoreConfigurationProvider.get();
        engageLogger = injectionComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injectionComponent.engageModule);
        stringsManager = injectionComponent.provideStringsManagerProvider.get();
        imageLoader = injectionComponent.provideImageLoaderProvider.get();
        oneTimeButler = injectionComponent.provideOneTimeButlerProvider.get();
    }

    /* Fragment Lifecycle */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the page acts as the first page of a one-page tour, which also makes
        // it the last page.
        position = 0;
        totalCount = 1;
        if (args != null) {
            position = args.getInt(ARGS_POS, 0);
            // A bundle that is present but lacks the count key yields 0 here, not the 1 set above.
            totalCount = args.getInt(ARGS_TOTAL_COUNT, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_info_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pageImageView = view.findViewById(R.id.frag_info_page_image);
        continueButton = view.findViewById(R.id.frag_info_page_btn_continue);
        progressBar = view.findViewById(R.id.frag_info_page_progress);

        // Style Layout
        colorsManager.tintProgressBar(progressBar, R.color.progress1);

        continueButton.setTextRight(stringsManager.get(R.string.Intro_StartOrderButtonTitle));
        // This flag lets onResume start the image load.
        pageReady = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageReady && imageLoader != null) {
            // Image numbers start at 1, so position 0 loads the prefix followed by "1_xxhdpi".
            String currentImageName = getTextValue(R.string.image_name_tutorial_prefix) +
                    (position + 1) + "_xxhdpi";
            ImageLoadConfig currentImageConfig = ImageLoadConfig.newBuilder(pageImageView)
                    .setImageName(currentImageName)
                    .setScaleType(ImageLoadConfig.FIT_CENTER)
                    .setGlideCallback(loadCallback)
                    .build();
            imageLoader.loadImage(currentImageConfig);
        }
        // Only the last page shows the button: with totalCount 3, position 2 gives 3 == 3, while
        // positions 0 and 1 hide it. Its listener marks the tour as never to be shown again,
        // navigates with TOUR_FINISHED and finishes the activity.
        if (totalCount == position + 1) {
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setRightOnClickListener(new TourFinishClickListener(this));
        } else {
            continueButton.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for Image Loading
     */
    public ImageLoadConfig.ImageLoadCallback loadCallback =
            new ImageLoadConfig.ImageLoadCallback() {
                @Override
                public void onFailure() {
                    // Failure and success end the same way, so the spinner never stays up after a
                    // load ends.
                    progressBar.setVisibility(View.GONE);
                    pageReady = false;
                }

                @Override
                public void onSuccess(Drawable drawable) {
                    progressBar.setVisibility(View.GONE);
                    pageReady = false;
                }
            };
}
