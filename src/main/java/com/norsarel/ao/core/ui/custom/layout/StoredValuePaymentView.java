/*
 * Builds the panel shown when a stored value card pays for the cart: it inflates its own layout,
 * keeps references to the balance texts, the add value button and the alternate payment text, sets
 * the fixed labels and loads the card icon. The constructor gets its services from the injector
 * before inflating, then uses the cart's site settings to decide whether the alternate payment
 * text is shown. The amount texts and the button are only looked up here and given no content.
 */
package com.norsarel.ao.core.ui.custom.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.cache.ImageLoader;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;

import javax.inject.Inject;

// Display information about stored value tenders including a button to apply a different payment
public class StoredValuePaymentView extends LinearLayout {

    @Inject public ICartButler cartButler;
    @Inject public ImageLoader imageLoader;
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public ISettingsButler settingsButler;
    @Inject public IStringsManager stringsManager;

    // UI components
    public CustomTextView headerText;
    public ImageView cardIcon;
    public CustomTextView balanceText;
    public CustomTextView balanceAmount;
    public CustomTextView balanceAfterPaymentText;
    public CustomTextView balanceAfterPaymentAmount;
    public ButtonBlock addValueButton;
    public CustomTextView differentPaymentText;

    public StoredValuePaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inject dependencies
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = injector.provideCartButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();

        // Inflate xml
        inflate(getContext(), R.layout.view_payment_stored_value, this);
        // Inflation attached the layout to this view, so these lookups search its children; a
        // missing id leaves a null field and a view of another type throws ClassCastException.
        headerText = (CustomTextView) findViewById(R.id.view_stored_value_payment_header_text_tv);
        cardIcon = (ImageView) findViewById(R.id.view_stored_value_payment_card_icon_iv);
        balanceText = (CustomTextView) findViewById(R.id.view_stored_value_payment_card_balance_text_tv);
        balanceAmount = (CustomTextView) findViewById(R.id.view_stored_value_payment_card_balance_amount_tv);
        balanceAfterPaymentText = (CustomTextView) findViewById(R.id.view_stored_value_card_balance_after_payment_text_tv);
        balanceAfterPaymentAmount = (CustomTextView) findViewById(R.id.view_stored_value_card_balance_after_payment_amount_tv);
        addValueButton = (ButtonBlock) findViewById(R.id.view_stored_value_add_value_bb);
        differentPaymentText = (CustomTextView) findViewById(R.id.view_stored_value_different_payment_tv);

        // Set visibility
        // If this is the only payment tender available, don't show apply a different payment method button
        if (settingsButler.paymentLocationHasOnlyStoredValue(cartButler.getCartSiteId())) {
            differentPaymentText.setVisibility(GONE);
        } else {
            // Set in both branches rather than left to the layout default, so the text shows
            // whenever the site has other tenders.
            differentPaymentText.setVisibility(VISIBLE);
        }

        // Set strings
        balanceText.setText(
                stringsManager.get(R.string.Payment_StoredGiftCard_Balance_Label));
        // These labels replace any text the CustomTextView children set from their own string
        // attributes, since their constructors ran during inflation.
        differentPaymentText.setText(
                stringsManager.get(R.string.Payment_StoredGiftCard_Sufficient_NoThanks_Button_Label));
        headerText.setText(
                stringsManager.get(R.string.Payment_StoredGiftCard_Sufficient_Header_Label));

        // Set images
        setIconImage(getContext());
    }

    // Load the stored value card icon
    private void setIconImage(Context context) {
        // The placeholder drawable stays in the icon until the named image loads; the image name
        // comes from the app's string resources, not from the strings service.
        imageLoader.load(ImageLoadConfig.newBuilder(cardIcon)
                .setImageName(context.getString(R.string.image_name_icon_stored_value_card_payment))
                .setPlaceholderDrawableResourceId(R.drawable.ic_stored_value_card).build());
    }

}
