/*
 * Shows one nearby site as a card, or a loading spinner or a no-sites message when there is no
 * site. bind is the only entry point: it resolves dependencies, looks up the child views, then
 * takes the content, loading or error path. On the content path it fills the texts and computes
 * the favorite, phone and info flags, and setupButtons and updateVisibilities act on those flags.
 * The view fields and flags are set only by bind, so setContentVisibility, setupButtons and
 * updateVisibilities rely on bind having run first. The click, toggle and selection handlers each
 * receive this page.
 */
package com.norsarel.ao.core.ui.home.cards.site;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.di.AppUtilsKt;
import app.ui.tint.ThemeTinter;
import app.cache.ImageLoader;
import app.checkout.contract.FavoriteSiteManager;
import app.order.delivery.OrderSetupNavigator;
import app.home.cards.AccessibleCardLayout;
import app.home.cards.site.CallSiteClickListener;
import app.home.cards.site.FavoriteToggleListener;
import app.home.cards.site.SiteCardHost;
import app.home.cards.site.SiteDetailsClickListener;
import app.home.cards.site.SiteSelectionHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.formatter.IAddressFormatter;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.layout.CustomImageView;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.ordering.OrderModeWidget;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.squareup.otto.Bus;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SiteInfoCardPage extends AccessibleCardLayout {

    // region view fields

    public ProgressBar progressBar;
    /**
     * Like the other view fields here, this is assigned in bind and is null until the first bind.
     */
    public CustomCheckBox favoriteCheckBox;
    public CustomImageView phoneImage;
    public CustomImageView infoImage;
    public View lineView;
    public Group contentGroup;
    public OrderModeWidget orderModeWidget;

    // endregion view fields

    // region injected fields

    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public ISiteButler siteButler;

    @Inject
    public ICustomerButler customerButler;

    @Inject
    public FavoriteSiteManager setFavoriteSitesCoordinator;

    @Inject
    public Bus bus;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public IAddressFormatter addressFormatter;

    @Inject
    public IStringsManager stringsManager;

    @Inject
    public ImageLoader imageLoader;

    @Inject
    public OrderSetupNavigator orderSetupNavigationCoordinator;

    @Inject
    public PrimingButler primingButler;

    @Inject
    public ISiteFormatter siteFormatter;

    // endregion injected fields

    // region private properties

    public NoloNearbySite nearbySite;
    public BaseActivity activity;
    public Context context;
    /**
     * The removeCallback passed to bind; the code shown here only stores it.
     */
    public Function0<Unit> callback;
    /**
     * Computed in bind on the content path and read by setupButtons and updateVisibilities; all
     * three flags stay false until a site is bound.
     */
    public boolean favoriteEnabled = false;
    public boolean phoneEnabled = false;
    public boolean infoEnabled = false;
    public SiteCardHost listener;

    // endregion private properties

    public SiteInfoCardPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the string lookups in setupButtons and for the location check on distance.
        this.context = context;
    }

    public void bind(BaseActivity activity, NoloNearbySite nearbySite, SiteCardHost siteCardListener, boolean isLoading, Function0<Unit> removeCallback) {
        // Dependencies are resolved on every bind rather than in the constructor, so every
        // injected field is null until the first bind.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        addressFormatter = injector.provideAddressFormatterProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        orderSetupNavigationCoordinator = AppUtilsKt.provideOrderSetupNavigationCoordinator(injector.navigationCoordinatorModule);
        primingButler = injector.providePrimingButlerProvider.get();
        setFavoriteSitesCoordinator = injector.provideSetFavoriteSitesCoordinatorProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        siteButler = injector.provideSiteButlerProvider.get();
        siteFormatter = injector.provideSiteFormatterProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();

        this.activity = activity;
        this.nearbySite = nearbySite;
        this.callback = removeCallback;
        this.listener = siteCardListener;

        // initialize UI elements

        progressBar = (ProgressBar) findViewById(R.id.view_site_info_card_details_progress);
        // These error views are locals, used only on the error path, while the views that other
        // methods touch are stored in fields.
        ImageView errorIV = (ImageView) findViewById(R.id.view_site_info_card_details_error_iv);
        CustomTextView errorHeaderTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_error_name_tv);
        CustomTextView errorDetailsTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_error_description_tv);
        Group errorG = (Group) findViewById(R.id.view_site_info_card_details_error_g);

        CustomTextView nameTV = (CustomTextView) findViewById(R.id.view_site_info_card_site_name);
        CustomTextView addressTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_address);
        CustomTextView distanceTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_distance);
        CustomTextView hoursTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_today_hours);
        TextView deliveryTV = (CustomTextView) findViewById(R.id.view_site_info_card_details_delivery);
        lineView = (View) findViewById(R.id.view_site_card_line_v);

        favoriteCheckBox = (CustomCheckBox) findViewById(R.id.view_site_info_card_details_favorite_checkbox);
        contentGroup = (Group) findViewById(R.id.view_site_info_card_content_g);

        phoneImage = (CustomImageView) findViewById(R.id.view_site_info_card_details_phone_iv);
        infoImage = (CustomImageView) findViewById(R.id.view_site_info_card_details_info_iv);

        // The generic findViewById infers the widget type, so no cast is needed here.
        orderModeWidget = findViewById(R.id.view_site_info_card_order_mode_w);

        // tint progress bar
        colorsManager.tintProgressBar(progressBar, R.color.homeSiteInfoCardProgress);

        // The content path needs both the nearby site and its nested site to be non-null; any
        // other case is treated as loading or error.
        if (nearbySite != null && nearbySite.getSite() != null) {
            progressBar.setVisibility(GONE);
            errorG.setVisibility(GONE);
            // Showing every content view here comes before setupButtons, which then hides only the
            // buttons whose flags are false.
            setContentVisibility(View.VISIBLE);

            NoloSite site = nearbySite.getSite();

            // name
            nameTV.setText(site.getName());

            // address
            addressTV.setText(addressFormatter.getStreetAddressWithCity(site));

            // site hours
            Pair<String, String> currentDayHoursText = siteFormatter.getCurrentDayHoursText(site);
            String hours = currentDayHoursText.getFirst();

            // The second part is appended only after non-empty hours: a first part of "9-5" with a
            // second of "Open" gives "9-5 Open", and an empty first part leaves hours empty.
            if (!hours.isEmpty()) {
                hours += " " + currentDayHoursText.getSecond();
            }

            hoursTV.setVisibility(VISIBLE);
            hoursTV.setText(hours);

            // delivery
            boolean supportsDelivery = site.getSupportedObmeVo().contains(2) && !settingsButler.isThirdPartyDeliveryEnabled();

            if (supportsDelivery) {
                deliveryTV.setText(siteFormatter.getCurrentDeliveryText(site));
                deliveryTV.setVisibility(VISIBLE);

            } else {
                deliveryTV.setVisibility(GONE);
            }

            // distance
            String readableDistance = addressFormatter.getReadableDistance(site);

            distanceTV.setText(readableDistance);
            // The distance shows only while isLocationEnabled is true and the text is not empty;
            // an empty distance always hides the view.
            distanceTV.setVisibility(AppUtilsKt.isLocationEnabled(context) && !readableDistance.isEmpty()
                    ? VISIBLE
                    : GONE);

            // buttons
            favoriteEnabled = customerButler.isUserAuthenticated() && !settingsButler.hasSingleSite();
            phoneEnabled = site.hasPhoneNumber() && settingsButler.getCallButtonEnabled();
            infoEnabled = !settingsButler.hasSingleSite() || nearbySite.hasSiteAttributes();

            // This call must come after the three flags are set, because setupButtons reads them.
            setupButtons(site);

            orderModeWidget.bindNearbySite(nearbySite, new SiteSelectionHandler(this));

            // Storing the nearby site as the tag lets code holding only the checkbox get back the
            // site it stands for.
            favoriteCheckBox.setTag(nearbySite);
            
            // Each of these four text views is passed after its text has been set.
            appendControlText(nameTV);
            appendControlText(addressTV);
            appendControlText(distanceTV);
            appendControlText(hoursTV);

        } else { // No site to show: loading or error state.
            // With no site, all content views are hidden first, and then only one of the spinner
            // or error group is shown.
            setContentVisibility(GONE);

            if (isLoading) {
                progressBar.setVisibility(VISIBLE);
                errorG.setVisibility(GONE);

            } else {
                errorHeaderTV.setText(stringsManager.get(R.string.Engage_NearestSite_NoSites_Title));
                errorDetailsTV.setText(stringsManager.get(R.string.Engage_NearestSite_NoSites_Body));

                // If no loader was resolved, the image load is skipped while the error texts are
                // still set and shown.
                if (imageLoader != null) {
                    String imageName = getResources().getString(R.string.image_name_site_card_error);

                    imageLoader.loadImage(ImageLoadConfig.newBuilder(errorIV)
                            .setImageName(imageName)
                            .setPlaceholderDrawableResourceId(R.drawable.ic_sad)
                            .setPlaceholderDrawableTintResourceId(R.color.homeSiteInfoCardErrorIconTint)
                            .build());
                }

                progressBar.setVisibility(GONE);
                errorG.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Switches the six content views together; with VISIBLE this shows all three buttons, which
     * setupButtons then narrows.
     */
    public final void setContentVisibility(int visibility) {
        contentGroup.setVisibility(visibility);
        lineView.setVisibility(visibility);
        favoriteCheckBox.setVisibility(visibility);
        phoneImage.setVisibility(visibility);
        infoImage.setVisibility(visibility);
        orderModeWidget.setVisibility(visibility);
    }

    /**
     * Only the favorite branch sets VISIBLE itself; the phone and info branches rely on the
     * earlier setContentVisibility(VISIBLE) in bind and only hide their view when disabled.
     */
    private void setupButtons(NoloSite site) {
        // show each button according to the flags computed in bind
        if (favoriteEnabled) {
            favoriteCheckBox.setVisibility(VISIBLE);
            // The checked state comes from whether the customer has this site as a favorite, and
            // it is set before the toggle listener is attached.
            favoriteCheckBox.setChecked(customerButler.isFavoriteSite(site));
            favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this));

            // The request names an on image and an alternate off image, with a tinted drawable
            // placeholder for the checkbox.
            imageLoader.loadImage(ImageLoadConfig.newBuilder(favoriteCheckBox)
                    .setImageName(context.getString(R.string.image_name_checkbox_favorite_on))
                    .setScaleType(2)
                    .setImageNameAlt(context.getString(R.string.image_name_checkbox_favorite_off))
                    .setPlaceholderDrawableResourceId(R.drawable.check_box_favorite_site)
                    .setPlaceholderDrawableTintResourceId(R.color.homeSiteInfoCardFavoriteIconTint)
                    .build());

        } else {
            favoriteCheckBox.setVisibility(GONE);
            // Unchecking here keeps a hidden checkbox from keeping a checked state from an earlier
            // bind.
            favoriteCheckBox.setChecked(false);
        }

        if (phoneEnabled) {
            imageLoader.loadImage(ImageLoadConfig.newBuilder(phoneImage)
                    .setImageName(getResources().getString(R.string.image_name_icon_phone))
                    .setScaleType(2)
                    .setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_48dp)
                    .setPlaceholderDrawableTintResourceId(R.color.secondary)
                    .build());

            // A new click listener is built on every bind, holding this page.
            phoneImage.setOnClickListener(new CallSiteClickListener(this));

        } else {
            phoneImage.setVisibility(GONE);
        }

        if (infoEnabled) {
            imageLoader.loadImage(ImageLoadConfig.newBuilder(infoImage)
                    .setImageName(getResources().getString(R.string.image_name_icon_details_site_info_card))
                    .setScaleType(2)
                    .setPlaceholderDrawableResourceId(R.drawable.ic_info_outline_black_24dp)
                    .setPlaceholderDrawableTintResourceId(R.color.secondary)
                    .build());

            infoImage.setOnClickListener(new SiteDetailsClickListener(this));

        } else {
            infoImage.setVisibility(GONE);
        }
    }

    /**
     * This field hides View.VISIBLE inside the class, and since View.VISIBLE is also 0, every
     * unqualified VISIBLE here behaves the same as the framework constant.
     */
    public static final int VISIBLE;

    static {
        VISIBLE = 0;
    }

    /**
     * Resets the three buttons from the current flags without reloading images or listeners, so it
     * is meaningful only after bind has computed the flags and found the views.
     */
    public static void updateVisibilities(SiteInfoCardPage self) {
        self.favoriteCheckBox.setVisibility(self.favoriteEnabled ? VISIBLE : GONE);
        self.phoneImage.setVisibility(self.phoneEnabled ? VISIBLE : GONE);
        self.infoImage.setVisibility(self.infoEnabled ? VISIBLE : GONE);
    }
}
