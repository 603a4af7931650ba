package app.ui.payment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import app.cache.ImageLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * Custom view holding the payment options; this base class handles the Pay In Store option.
 *
 * @property selectedOption the user's selected payment option, -1 when nothing is selected
 * @property paymentLocation "online" by default
 */
public abstract class PaymentOptionWidget extends LinearLayout {
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public IPaymentButler paymentButler;

    @Inject
    public ICartButler cartButler;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public IStringsManager stringsManager;
    public PaymentTransitionListener transitionListener;
    public PaymentWidgetListener widgetListener;

    /**
     * Must be set before showPayInStoreOption, which appends to it.
     */
    public List<Integer> optionIds;

    /**
     * -1 means no selection; 0 is Pay In Store.
     */
    public int selectedOption = -1;

    /**
     * Replaced by the site's allowed payment locations once loadAllowedPaymentLocations finds a
     * cart site.
     */
    public String paymentLocation = "online";

    /**
     * Listener for changes on the payment widget.
     */
    public interface PaymentWidgetListener {
        void onAvailabilityChanged(boolean isRequired);

        void onPaymentRequested();
    }

    /**
     * Alerts the object listening to this widget when the user's payment selection has changed.
     */
    public interface PaymentTransitionListener {
        /**
         * Called once the Pay In Store disclaimer has been shown after selecting that option.
         */
        void onOptionSelected();

        void onOptionCleared();
    }

    public PaymentOptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs inside the constructor, so subclass fields are not yet initialised when the
        // overridden injectDependencies and getLayoutResId run.
        initViews();
    }

    /**
     * Adds Pay In Store to the enabled options and wires up its click handler and label.
     */
    public void showPayInStoreOption() {
        // Records Pay In Store as enabled, wires its click handler and label, but leaves its
        // container hidden until setupPaymentOption(0).
        optionIds.add(Integer.valueOf(0));
        payInStoreContainer.setOnClickListener(new PayInStoreClickListener(this));
        payInStoreLabel.setText(this.getPayInStoreLabel(0));
    }

    /**
     * Wrapper method for checking its nullability
     */
    public void notifyTransitionListener() {
        PaymentTransitionListener transitionListener = this.transitionListener;
        if (transitionListener != null) {
            transitionListener.onOptionSelected();
        }
    }

    /**
     * Returns null for any mode other than 0.
     */
    public String getPayInStoreAnalyticString(int paymentMode) {
        String result = null;
        if (paymentMode == 0) {
            result = getContext().getString(R.string.analytics_payment_method_pay_in_store);
        }
        return result;
    }

    /**
     * Returns null for any mode other than 0.
     */
    public String getPayInStoreLabel(int mode) {
        String result = null;
        if (mode == 0) {
            result = stringsManager.get(R.string.Payment_PayAtStore);
        }
        return result;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(selectorGroup.getWindowToken(), 0);
        }
    }

    /**
     * Inits the shared views and the Pay In Store option
     */
    public void initViews() {
        // Injection must run first, because stringsManager and imageLoader are used below.
        injectDependencies();
        inflate(getContext(), getLayoutResId(), this);
        singleMethodText =  findViewById(R.id.widget_payment_selector_single_method_text);
        selectorGroup = findViewById(R.id.widget_payment_selector_group);
        payInStoreContainer =  findViewById(R.id.widget_payment_pay_in_store_container);
        payInStoreButton =  findViewById(R.id.widget_payment_pay_in_store_button);
        payInStoreLabel =  findViewById(R.id.widget_payment_pay_in_store_label_tv);
        payInStoreDisclaimer = findViewById(R.id.widget_payment_pay_in_store_disclaimer_container);

        ImageView payInStoreImage = findViewById(R.id.widget_payment_pay_in_store_icon);
        TextView disclaimerText =  findViewById(R.id.widget_payment_pay_in_store_disclaimer_text);

        // Both Pay In Store containers start hidden; setupPaymentOption and selectPayInStore show
        // them.
        payInStoreContainer.setVisibility(GONE);
        payInStoreDisclaimer.setVisibility(GONE);

        disclaimerText.setText(stringsManager.get(R.string.Payment_PayAtStoreMessage));

        ImageLoader imageLoader = this.imageLoader;
        // The icon is loaded only when an image loader was injected; otherwise it keeps the
        // layout's drawable.
        if (imageLoader != null) {
            ImageLoadConfig config = ImageLoadConfig.newBuilder(payInStoreImage)
                    .setImageName(this.getResources().getString(R.string.image_name_pay_in_store_icon))
                    .setPlaceholderDrawableResourceId(R.drawable.card_store_icon)
                    .build();
            imageLoader.loadImage(config);
        }
    }

    /**
     * Returns a Pay In Store payment when that option is selected, otherwise null.
     */
    public NoloPayment getPaymentMethod() {
        // Besides building the payment, this also sets the butler's label and analytics string as
        // a side effect.
        NoloPayment result = null;
        if (this.getSelectedPaymentOption() == 0) {
            result = new NoloPayment();
            // payment method 2 is used for Pay In Store
            result.setPaymentMethod(2);
            paymentButler.setPaymentMethodLabel(stringsManager.get(R.string.Ordering_Review_Pay_In_Store));
            paymentButler.setPaymentMethodAnalyticString(getPayInStoreAnalyticString(0));
        }
        return result;
    }

    /**
     * @return 2 for Pay In Store or no selection, otherwise 3
     */
    public int getPaymentMode() {
        int result;
        int optionId = this.getSelectedPaymentOption();

        // Every negative value, not only -1, counts as no selection and gives mode 2 like Pay In
        // Store; any positive option gives 3.
        if (optionId == 0 || optionId < 0) {
            result = 2;
        } else {
            result = 3;
        }

        return result;
    }

    public int getSelectedPaymentOption() {
        int result;
        // A hidden widget, or one whose views were not found, reports no selection even when
        // selectedOption is set.
        if (this.getVisibility() == VISIBLE && this.selectorGroup != null) {
            result = this.selectedOption;
        } else {
            result = -1;
        }
        return result;
    }

    public String getSelectedPaymentOptionString() {
        String result;
        if (getSelectedPaymentOption() == 0) {
            result = stringsManager.get(R.string.Review_ChargeInfoLabel_PayInStore);
        } else {
            result = stringsManager.get(R.string.Payment_Card_Not_Charged);
        }
        return result;
    }

    /**
     * Reads the raw field, so unlike getSelectedPaymentOption it ignores visibility.
     */
    public boolean hasSelectedOption() {
        return this.selectedOption >= 0;
    }

    /**
     * Notifies the widget listener and makes the options clickable again
     */
    public void resetPaymentOption() {
        // Throws if no widget listener has been set.
        widgetListener.onPaymentRequested();
        setOptionsClickable(true);
    }

    public void selectPayInStore() {
        payInStoreButton.setChecked(true);
        hideKeyboard();
        // The disclaimer is posted 150 ms later, after the keyboard hides; selectedOption is
        // already 0 before it runs.
        new Handler().postDelayed(new ShowDisclaimerRunnable(this), 150L);
        selectedOption = 0;
    }

    /**
     * Loads the allowed payment locations for the cart's site
     */
    public void loadAllowedPaymentLocations() {
        NoloSite site = cartButler.getCartSite();
        if (site != null) {
            // Without a cart site the location stays at its current value.
            paymentLocation = settingsButler.getAllowedPaymentLocations(site.getId());
        }
    }

    /**
     * Layout resource inflated for each subclass of this widget
     */
    public abstract int getLayoutResId();

    public abstract String getSelectedPaymentContentDescription();

    /**
     * Toggles clickability of the selection options
     */
    public void setOptionsClickable(boolean bool) {
        payInStoreContainer.setClickable(bool);
    }

    public void setPaymentWidgetListener(PaymentWidgetListener listener) {
        widgetListener = listener;
    }

    /**
     * Sets the listener for payment selection changes
     */
    public void setPaymentWidgetTransitionListener(PaymentTransitionListener listener) {
        transitionListener = listener;
    }

    /**
     * Shows the container of the given option; only Pay In Store (0) is handled here
     *
     * @param mode the payment option to show
     */
    public void setupPaymentOption(int mode) {
        if (mode == 0) {
            payInStoreContainer.setVisibility(VISIBLE);
        }
    }
    /**
     * Subclasses map option IDs such as 0, 10 and 11 to their own views.
     */
    public abstract void setSelectedPaymentOption(int mode);
    public abstract void injectDependencies();
    public LinearLayout selectorGroup;
    public CustomTextView singleMethodText;
    public LinearLayout payInStoreContainer;
    public CustomRadioButton payInStoreButton;
    public CustomTextView payInStoreLabel;
    public LinearLayout payInStoreDisclaimer;
}
