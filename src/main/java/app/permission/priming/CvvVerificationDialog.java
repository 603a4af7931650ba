/*
 * Asks the user to re-enter the CVV of the saved card held by the checkout state. The constructor
 * pulls every collaborator straight from the Dagger component, so a fragment re-created with no
 * arguments has them too. onCreateDialog inflates the layout, tints the progress bar and both
 * buttons, caps the field at four characters and builds its hint from the saved payment. The OK
 * and Cancel buttons are wired to CvvSubmitListener and CvvCancelListener, which report back
 * through callback.
 */
package app.permission.priming;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.checkout.contract.CheckoutState;
import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CvvVerificationDialog extends NotificationMessageDialogFragment {

    /* Inner Interfaces */

    public interface CvvListener {
        /**
         * Receives the field text as typed, which the input filter keeps to at most four
         * characters.
         */
        void onOkClicked(String cvv);

        /**
         * Called by the cancel button; on this path the dialog does not dismiss itself.
         */
        void onCancelClicked();
    }

    /* Method Members */

    // OK Button Clicked
    public View.OnClickListener submitClickListener = new CvvSubmitListener(this);

    /* Class Members */
    @Inject public ThemeTinter colorsManager;
    @Inject public IPaymentFormatter paymentFormatter;
    @Inject public CheckoutState quickOrderCoordinator;

    /**
     * Must be assigned before the user can press Cancel, because CvvCancelListener calls it
     * without a null check; the OK path tolerates null.
     */
    public CvvListener callback;

    /**
     * Assigned in onCreateDialog and read by CvvSubmitListener, so it stays null until the dialog
     * is created.
     */
    public FloatingEditText cvvEditText;
    public ProgressBar submitProgress;

    /**
     * no-arg constructor needed for fragment re-creation
     */
    public CvvVerificationDialog() {
        // The @Inject fields are filled here by hand from the component providers.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        strings = component.provideStringsManagerProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        paymentFormatter = component.providePaymentFormatterProvider.get();
        quickOrderCoordinator = component.provideQuickOrderCoordinatorProvider.get();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity act = requireActivity();

        // Start with an alert dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act, R.style.AlohaMessageDialogStyle);
        final LinearLayout view = (LinearLayout) act.getLayoutInflater()
                .inflate(R.layout.frag_cvv_verification_dialog, null);
        builder.setView(view);

        CustomTextView messageText = view.findViewById(R.id.frag_cvv_verification_message_tv);
        cvvEditText = view.findViewById(R.id.frag_cvv_verification_cvv_fet);
        Button okButton = view.findViewById(R.id.frag_cvv_verification_submit_btn);
        submitProgress = view.findViewById(R.id.frag_cvv_verification_submit_pb);
        Button cancelButton = view.findViewById(R.id.frag_cvv_verification_cancel_btn);

        colorsManager.tintProgressBar(submitProgress, R.color.cvvVerificationSubmitProgress);

        okButton.setTextColor(colorsManager.getThemeColor(R.color.cvvVerificationSubmitButton));
        cancelButton.setTextColor(colorsManager.getThemeColor(R.color.cvvVerificationCancelButton));

        // Set up Alert View
        messageText.setText(strings.get(R.string.Payment_SavedCardCVVAlert_Title));

        // Caps input at four characters; anything longer is rejected as it is typed.
        cvvEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        // The formatter picks the hint from the saved payment's method type and masked number,
        // both read from the checkout state, which must already hold a payment.
        cvvEditText.setHint(paymentFormatter
                .getQuickOrderDialogCvvHint(quickOrderCoordinator.getPayment().getPaymentMethodType(),
                        quickOrderCoordinator.getPayment().getMaskedAccountNumber()));
        cvvEditText.setRequired();
        // Hands the OK button to the field, tying the keyboard's done action to it.
        cvvEditText.setKeyboardDoneListener(okButton);

        okButton.setText(strings.get(R.string.Payment_SavedCardAlert_Ok));
        okButton.setOnClickListener(submitClickListener);

        cancelButton.setText(strings.get(R.string.Payment_SavedCardAlert_Cancel));
        cancelButton.setOnClickListener(new CvvCancelListener(this));

        return builder.create();
    }

}
