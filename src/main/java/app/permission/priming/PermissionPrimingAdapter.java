/*
 * Builds the pages of a permission-priming carousel, one page for each integer type in
 * primingTypes, in list order. The constructor fills the theme, string and image-loader fields
 * from the shared injector and keeps the context and list. instantiateItem then inflates a page,
 * picks texts, image names and placeholders by type, starts the image loads and adds the page to
 * the pager container. destroyItem removes that same view, and isViewFromObject compares by
 * identity because the page view itself is the key object handed back to the pager.
 */
package app.permission.priming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.cache.ImageLoader;
import app.ui.tint.ThemeTinter;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class PermissionPrimingAdapter extends PagerAdapter {

    /**
     * Page type codes stored in primingTypes; the dialog compares its current type against these
     * same constants to choose its buttons and which preference to save.
     */
    public static final int TYPE_NOTIFICATIONS = 0;

    public static final int TYPE_BLUETOOTH = 1;

    public static final int TYPE_LOCATION_SERVICES = 2;

    public static final int TYPE_2FA_PERMISSION = 3;

    public static final int TYPE_2FA_MANDATORY_POP_UP = 5;

    public static final int TYPE_ALTERNATE_NEW_CONCEPT_WELCOME_NOTIFICATIONS = 4;

    public LayoutInflater layoutInflater;

    /**
     * Types shown, one page per entry; when null, getCount reports 0 and no page is built.
     */
    public List<Integer> primingTypes;

    public Context context;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public IStringsManager stringsManager;

    @Inject
    public ImageLoader imageLoader;

    public PermissionPrimingAdapter(Context context, List<Integer> primingTypes) {

        // Dagger setup
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // The @Inject fields are filled here directly from the injector's providers, so they are
        // set before any page is built.
        colorsManager = injector.provideColorsManagerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();

        this.context = context;
        // Inflater that instantiateItem uses for every page.
        layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.primingTypes = primingTypes;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the object from instantiateItem, the inflated root of
        // view_permission_priming, to be a LinearLayout; any other root class would throw here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return (primingTypes != null) ? primingTypes.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the correct
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView headerImage;
        TextView headerText;
        TextView bodyDescription;
        ImageView bodyImage;
        String headerImageName;
        String bodyImageName;
        String headerContentDescription;
        String bodyContentDescription;
        int headerPlaceholderDrawable;
        int bodyPlaceholderDrawable;

        // Inflated with attachToRoot false; the view is attached explicitly by addView near the
        // end of this method.
        View view = layoutInflater.inflate(R.layout.view_permission_priming, container, false);

        headerImage = (ImageView) view.findViewById(R.id.view_permission_priming_header_image_iv);
        // Both text views are cast to CustomTextView, so the layout must use that class for these
        // ids.
        headerText = (CustomTextView) view.findViewById(R.id.view_permission_priming_header_text_tv);
        bodyDescription =
                (CustomTextView) view.findViewById(R.id.view_permission_priming_body_text_tv);
        bodyImage = (ImageView) view.findViewById(R.id.view_permission_priming_body_image_iv);

        headerImage.setBackgroundColor(colorsManager.getThemeColor(R.color.permissionPrimingHeaderImageBackground));

        // position comes from the pager and is below getCount, so get stays in range while the
        // list is unchanged.
        int primingType = primingTypes.get(position);

        // Defaults for when the switch matches no case: empty texts and names, and no body
        // placeholder (-1). The two-factor header placeholder set here stays in effect for both
        // 2FA types, because neither sets a header placeholder of its own.
        headerImageName = "";
        headerContentDescription = "";
        bodyImageName = "";
        bodyContentDescription = "";
        headerPlaceholderDrawable = R.drawable.permission_priming_two_factor_header_placeholder;
        bodyPlaceholderDrawable = -1;

        // Image names come from app resources through context, while visible texts come from
        // stringsManager. Example: TYPE_BLUETOOTH (1) selects the Bluetooth header and body image
        // names, placeholders, header text and description.
        switch (primingType) {

            case TYPE_NOTIFICATIONS:
                // Notifications
                headerImageName = context.getString(R.string.image_name_permission_priming_notifications_header);
                headerPlaceholderDrawable = R.drawable.permission_priming_notifications_header_placeholder;
                headerContentDescription = stringsManager.get(R.string.Priming_Notifications_Header);
                bodyContentDescription = stringsManager.get(R.string.Priming_Notifications_Description);
                bodyImageName = context.getString(R.string.image_name_permission_priming_notifications_body);
                bodyPlaceholderDrawable = R.drawable.permission_priming_notifications_body_placeholder;
                break;
            case TYPE_BLUETOOTH:
                // Bluetooth
                headerImageName = context.getString(R.string.image_name_permission_priming_bluetooth_header);
                headerPlaceholderDrawable = R.drawable.permission_priming_bluetooth_header_placeholder;
                headerContentDescription = stringsManager.get(R.string.Priming_Bluetooth_Header);
                bodyContentDescription = stringsManager.get(R.string.Priming_Bluetooth_Description);
                bodyImageName = context.getString(R.string.image_name_permission_priming_bluetooth_body);
                bodyPlaceholderDrawable = R.drawable.permission_priming_bluetooth_body_placeholder;
                break;
            case TYPE_LOCATION_SERVICES:
                // Location Services
                headerImageName = context.getString(R.string.image_name_permission_priming_location_header);
                headerPlaceholderDrawable = R.drawable.permission_priming_location_header_placeholder;
                headerContentDescription = stringsManager.get(R.string.Priming_Location_Services_Header);
                bodyContentDescription = stringsManager.get(R.string.Priming_Location_Services_Description);
                bodyImageName = context.getString(R.string.image_name_permission_priming_location_body);
                bodyPlaceholderDrawable = R.drawable.permission_priming_location_body_placeholder;
                break;
            case TYPE_2FA_PERMISSION:
                // 2FA Permission
                headerImageName = context.getString(R.string.image_name_permission_priming_2FA_header);
                headerContentDescription = stringsManager.get(R.string.Priming_TwoFactor_Header);
                bodyContentDescription = stringsManager.get(R.string.Priming_TwoFactor_Description);
                bodyImageName = context.getString(R.string.image_name_permission_priming_2FA_body);
                bodyPlaceholderDrawable = R.drawable.permission_priming_2fa_body_placeholder;
                break;
            case TYPE_2FA_MANDATORY_POP_UP:
                // 2FA Mandatory
                headerImageName = context.getString(R.string.image_name_permission_priming_2FA_header);
                headerContentDescription = stringsManager.get(R.string.Priming_TwoFactor_Mandatory_Header);
                bodyContentDescription = stringsManager.get(R.string.Priming_TwoFactor_Mandatory_Description);
                bodyImageName = context.getString(R.string.image_name_permission_priming_2FA_body);
                bodyPlaceholderDrawable = R.drawable.permission_priming_2fa_body_placeholder;
                break;
            // This type sets no body image name or placeholder; its body image is hidden further
            // down instead of loaded.
            case TYPE_ALTERNATE_NEW_CONCEPT_WELCOME_NOTIFICATIONS:
                // Alternative New Concept Welcome Notifications
                headerImageName = context.getString(R.string.image_name_alternative_new_concept_welcome_header);
                headerPlaceholderDrawable = R.drawable.alternative_new_concept_welcome_header;
                headerContentDescription = stringsManager.get(R.string.Alternate_New_Concept_Welcome_Notification_Title);
                bodyContentDescription = stringsManager.get(R.string.Alternate_New_Concept_Welcome_Notification_Body);
                break;
            default:
                // Unknown type: no header placeholder
                headerPlaceholderDrawable = -1;
                break;

        }
        headerText.setText(headerContentDescription);
        bodyDescription.setText(bodyContentDescription);

        // Header and body are joined with a space so accessibility services read the whole page as
        // a single item.
        view.setContentDescription(headerContentDescription + " " + bodyContentDescription);

        // The header image is requested for every type, unknown codes included, with the chosen
        // placeholder and center-crop scaling.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(headerImage)
                .setImageName(headerImageName)
                .setPlaceholderDrawableResourceId(headerPlaceholderDrawable)
                .setScaleType(ImageLoadConfig.CENTER_CROP)
                .build());

        // Every type except the welcome one, unknown codes included, requests the body image with
        // its placeholder.
        if(primingType != TYPE_ALTERNATE_NEW_CONCEPT_WELCOME_NOTIFICATIONS) {
            imageLoader.loadImage(ImageLoadConfig.newBuilder(bodyImage)
                    .setImageName(bodyImageName)
                    .setPlaceholderDrawableResourceId(bodyPlaceholderDrawable)
                    .setScaleType(ImageLoadConfig.CENTER_CROP)
                    .build());
        } else {
            bodyImage.setVisibility(View.GONE);
        }

        // The view must be added to the container before it is returned as the page key. The
        // assertive live region makes accessibility services announce changes in the container
        // right away.
        container.addView(view);
        container.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);

        return view;
    }
}
