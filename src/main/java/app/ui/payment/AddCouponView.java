/*
 * A coupon entry view. The constructor takes a theme tinter and a strings manager from the app
 * injector, inflates the layout, finds the code field, progress bar and apply button, then sets
 * their localized texts and colors. Callers attach an apply handler with setOnClickApplyListener
 * and read the entered code with getCouponAddedText. They switch the loading state with
 * setLoading, which hands the swap of button and progress bar to CouponProgressRunnable after a
 * delay.
 */
package app.ui.payment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import app.ui.tint.ThemeTinter;

import javax.inject.Inject;

/**
 * Custom view allowing a user to enter and apply a coupon code.
 */
public class AddCouponView extends RelativeLayout {

    /**
     * Both injected fields are assigned by hand in the constructor from the injector's providers,
     * not by member injection.
     */
    @Inject
    public ThemeTinter colorsManager;
    @Inject
    public IStringsManager stringsManager;

    public FloatingEditText couponCodeField;
    public ProgressBar progressBar;
    public Button applyButton;

    public String getCouponAddedText() {
        return couponCodeField.getText();
    }

    public AddCouponView(Context context) {
        super(context);
        // The injector is cast to the concrete DaggerEngageComponent so its provider fields can be
        // read, and the cast throws if it is another type.
        DaggerEngageComponent injector =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();

        colorsManager = injector.provideColorsManagerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
        // Inflation has to run before the findViewById calls below, or they find nothing in this
        // view.
        inflate(context, R.layout.view_payment_add_coupon, this);
        couponCodeField = findViewById(R.id.view_payment_add_coupon_coupon_code_fet);
        progressBar = findViewById(R.id.view_payment_add_coupon_pb);
        applyButton = findViewById(R.id.view_payment_add_coupon_apply_coupon_btn);

        TextView pliCoupon = (CustomTextView) findViewById(R.id.view_payment_add_coupon_header_tv);

        colorsManager.tintProgressBar(progressBar, R.color.paymentProgress);
        // The bar starts hidden, so only the apply button shows until setLoading(true) takes
        // effect.
        progressBar.setVisibility(View.GONE);
        couponCodeField.setKeyboardDoneListener(applyButton);
        couponCodeField.setRequired();
        pliCoupon.setText(stringsManager.get(R.string.Payment_Coupon_Code_Header));
        couponCodeField.setHint(stringsManager.get(R.string.Review_EnterCouponPlaceholder));
        applyButton.setText(stringsManager.get(R.string.Review_CouponApply));
        applyButton.setTextColor(colorsManager.getThemeColor(R.color.paymentCouponApplyButtonText));
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a looper thread such
     * as the main thread. The change shows 250 ms later, and because every call uses the same
     * delay, calls take effect in the order they were made.
     */
    public void setLoading(boolean isLoading) {
        (new Handler()).postDelayed(new CouponProgressRunnable(this, isLoading),
                250L);
    }

    public void setOnClickApplyListener(View.OnClickListener listener) {
        applyButton.setOnClickListener(listener);
    }
}
