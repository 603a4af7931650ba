/*
 * Payment row for a stored-value card that shows a title, a logo, the card balance and an apply
 * button. The constructor pulls its collaborators from the Dagger component, inflates the layout
 * into itself, fills the fixed texts and tint, and starts loading the logo. Callers then push the
 * balance with setBalanceAmount and attach the apply action with setOnClickApplyListener. A
 * delayed runnable for the progress bar is posted during construction.
 */
package app.ui.payment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

import app.ui.tint.ThemeTinter;
import app.cache.ImageLoader;

public class StoredValueView extends RelativeLayout {

    /*
        region Class Members
     */

    @Inject public ImageLoader imageLoader;
    @Inject public IStringsManager stringsManager;
    @Inject public ThemeTinter colorsManager;
    @Inject public IMoneyFormatter moneyFormatter;

    public CustomTextView balanceAmountText;
    public ProgressBar progressBar;
    public Button applyButton;

    /*
        endregion
     */

    /*
        region Constructors
     */

    public StoredValueView(Context context) {
        super(context);
        // With only a Context constructor, the view cannot be inflated from XML, which needs a
        // Context and AttributeSet constructor. The @Inject fields are filled here by hand.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = component.provideColorsManagerProvider.get();
        imageLoader = component.provideImageLoaderProvider.get();
        moneyFormatter = component.provideMoneyFormatterProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();

        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, which lets the findViewById calls below find them.
        inflate(context, R.layout.view_payment_use_stored_value_tool, this);

        // Title, label and logo views are locals because they are only set here; the balance text,
        // progress bar and button are kept as fields.
        CustomTextView mTitleText = findViewById(R.id.view_payment_use_stored_value_tool_header_tv);
        ImageView mLogoImageView = findViewById(R.id.view_stored_value_payment_card_icon_iv);
        CustomTextView mCardBalanceText = findViewById(R.id.view_payment_stored_value_tool_card_balance_text_tv);
        balanceAmountText = findViewById(R.id.view_payment_stored_value_tool_card_balance_amount_tv);
        progressBar = findViewById(R.id.view_payment_use_stored_value_tool_pb);
        applyButton = findViewById(R.id.view_payment_use_stored_value_tool_apply_btn);

        mTitleText.setText(stringsManager.get(R.string.Payment_StoredGiftCard));
        mCardBalanceText.setText(
                stringsManager.get(R.string.Payment_StoredGiftCard_Balance_Label));

        colorsManager.tintProgressBar(progressBar, R.color.paymentProgress);

        applyButton.setText(stringsManager.get(R.string.Review_CouponApply));
        applyButton.setTextColor(colorsManager.getThemeColor(R.color.paymentUseStoredValueApplyButtonText));

        // The logo is requested by image name, with the bundled drawable as placeholder in case
        // the named image does not load.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(mLogoImageView)
                .setImageName(context.getString(R.string.image_name_icon_stored_value_card_payment))
                .setPlaceholderDrawableResourceId(R.drawable.ic_stored_value_card)
                .build());

        // Show the progress bar after a short delay
        new Handler().postDelayed(new ShowPaymentProgressRunnable(this), 250);

    }

    /*
        endregion
     */

    public void setBalanceAmount(BigDecimal amount) {
        // The amount is rendered through the injected money formatter rather than toString, so the
        // display follows that formatter.
        balanceAmountText.setText(moneyFormatter.format(amount));
    }

    public void setOnClickApplyListener(View.OnClickListener listener) {
        // Replaces any previous listener; the view attaches none itself, so the button does
        // nothing until this is called.
        applyButton.setOnClickListener(listener);
    }

}
