/*
 * Main menu screen variant that adds a header image and a styled toolbar title on top of
 * MainMenuFragment. inject fills the inherited dependency fields straight from the Dagger
 * component. onViewCreated binds the views, including the inherited toolbar, tutorial overlay and
 * menu list, before calling the parent. It then applies the title font and starts the header image
 * load, whose callback shows or hides the header. The font is reapplied whenever a
 * CartSummaryMarker arrives on the Otto bus, and each resume sets the toolbar title.
 */
package app.menu.secret;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import app.cart.summary2.CartSummaryMarker;
import app.di.AppUtilsKt;

public class MainMenuFragment2 extends MainMenuFragment {

    public ImageView headerImage;
    public CustomTextView toolbarTitle;

    /**
     * Each field is assigned from its component provider one by one. stringsManager and
     * menuStringsManager both come from the same strings manager provider.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        orderSetupButler = injector.provideOrderSetupButlerProvider.get();
        oneTimeButler = injector.provideOneTimeButlerProvider.get();
        menuStringsManager = injector.provideStringsManagerProvider.get();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        checkoutBlockingButler = injector.provideCheckoutBlockingButlerProvider.get();
        menuButler = injector.provideMenuButlerProvider.get();
        siteButler = injector.provideSiteButlerProvider.get();
        siteFormatter = injector.provideSiteFormatterProvider.get();
    }

    @Override
    public void setupMenuAdapter() {
        // The image name is the prefix string followed by the cart's menu id. For example, prefix
        // P and menu id 12 give "P12", so each menu can have its own header.
        String name = getString(R.string.image_name_main_menu_header_image_prefix) + cartButler.getCartMenuId();

        imageLoader.loadImage(ImageLoadConfig.newBuilder(headerImage)
                .setImageName(name)
                .setDesignId(cartButler.getCartDesignId())
                .setGlideCallback(imageCallback)
                .build());
        // The header load is only started here, and the parent's adapter setup runs without
        // waiting for its result.
        super.setupMenuAdapter();
    }

    /**
     * Header visibility follows the load result. GONE on failure means the header takes no space,
     * and VISIBLE on success shows it.
     */
    public ImageLoadConfig.ImageLoadCallback imageCallback = new ImageLoadConfig.ImageLoadCallback() {
        @Override
        public void onFailure() {
            headerImage.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Drawable drawable) {
            headerImage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Uses the hosting activity as the context and does nothing while the fragment is detached.
     * The title gets both the font butler's typeface and the titleBarText color.
     */
    public final void applyTitleFont() {
        Context context = getActivity();
        if (context != null) {
            Typeface toolbarTypeface = fontButler.getTypeface(context, 2);
            toolbarTitle.setTypeface(toolbarTypeface);
            toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.titleBarText));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main_menu, container, false);
    }

    /**
     * The toolbar, tutorial overlay and recycler view fields are inherited. They are assigned
     * before super.onViewCreated, so they are already set when the parent's code runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbarTitle = (CustomTextView) view.findViewById(R.id.tv_toolbar_title);
        toolbarView = (Toolbar) view.findViewById(R.id.toolbar);
        tutorialContainer = (ConstraintLayout) view.findViewById(R.id.frag_menu_info_widget_tutorial_overlay);
        headerImage  = (ImageView) view.findViewById(R.id.frag_menu_header_iv);
        rvMenus      = (RecyclerView) view.findViewById(R.id.frag_menu_recycler_view);
        rvMenus.setNestedScrollingEnabled(false);

        super.onViewCreated(view, savedInstanceState);

        applyTitleFont();
        // Runs after headerImage is bound, because the header load in setupMenuAdapter targets
        // that view.
        setupMenuAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, after the parent's resume work, from the menu strings
        // manager.
        setToolbarTitle(menuStringsManager.get(R.string.MenuItem_NavBarTitle));
    }

    /**
     * Any CartSummaryMarker posted on the bus reapplies the title typeface and color; the event's
     * contents are not read.
     */
    @com.squareup.otto.Subscribe
    public void onFontUpdated(CartSummaryMarker event) {
        applyTitleFont();
    }
}
