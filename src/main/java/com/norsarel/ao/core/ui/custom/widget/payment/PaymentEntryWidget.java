/*
 * Collects a new card's number, expiry date, CVV and postal code, validates them and packages them
 * into a PaymentEntry. The constructor fetches its collaborators from the Dagger component and
 * inflates the field layout. It then reads the allowed card types and the CVV and
 * connected-payment flags, from the cart site or company-wide. The validation rules below share
 * those settings, and the flags also decide which optional fields are shown, validated and
 * returned, and the keyboard focus chain. Card scans come in through cardScanningResultListener
 * and fill the same fields. hasInvalidInput runs the fields' validation, and getPaymentEntry reads
 * their current text.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import app.di.AppUtilsKt;
import app.cart.CardType;
import app.cache.ImageLoader;
import app.payment.ExpirationDateFormatter;
import app.ui.payment.CardScanClickListener;
import app.ui.payment.ExpiryDatePickerOpener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.payment.PaymentEntry;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class PaymentEntryWidget extends LinearLayout {

    @Inject public ICartButler cartButler;
    @Inject public ICustomerButler customerButler;
    @Inject public ICustomerFormatter customerFormatter;
    @Inject public ImageLoader imageLoader;
    /**
     * This object both formats an expiry Calendar into field text and parses the text back. The
     * rules below treat a null parse result as invalid.
     */
    @Inject public ExpirationDateFormatter expirationDateParser;
    @Inject public ISettingsButler settingsButler;
    @Inject public IStringsManager stringsManager;

    public FloatingEditText cardNumberField;
    public FloatingEditText expDateField;
    public FloatingEditText cvvField;
    public FloatingEditText postalCodeField;
    public CustomCheckBox saveCardCheckBox;
    public CustomTextView cardNoticeView;

    public ImageView cardLogoView;
    public FragmentManager fragmentManager;
    /**
     * Holds card-type strings, which the rules compare against CardType.getStringCardType.
     */
    public String[] allowedPaymentMethods;
    /**
     * With cvvEnabled, these two flags pick which optional fields are visible, validated and
     * included in the PaymentEntry.
     */
    public boolean usesConnectedPayments;
    public boolean cvvEnabled;

    public final BaseActivity.CardScanningResultListener cardScanningResultListener = new BaseActivity.CardScanningResultListener() {
        /**
         * Fills the card fields from a scan; the expiry month arrives as 1 to 12 and is written
         * only when the scan found a valid one.
         */
        @Override
        public void onCardScanned(String cardNumber, String cvv, boolean isExpiryValid, int expiryMonth, int expiryYear) {
            cardNumberField.setText(cardNumber);
            // An existing CVV is kept when the scan found none.
            if (cvv != null) {
                cvvField.setText(cvv);
            }
            if (isExpiryValid) {
                Calendar expiry = Calendar.getInstance();
                // clear() resets every field, including the time of day, so the expiry holds only
                // year, month and day 1 before formatting.
                expiry.clear();
                // Calendar months count from zero, so a scanned 12 becomes 11, which is December.
                expiry.set(expiryYear, expiryMonth - 1, 1);
                expDateField.setText(expirationDateParser.formatExpirationDate(expiry));
            }
        }
    };

    /**
     * It is built with this widget but attached to the expiry field only in setFragmentManager.
     */
    public final View.OnClickListener expDateClickListener = new ExpiryDatePickerOpener(this);

    public final FloatingEditText.ValidationRule cardLogoValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            // As a side effect, each run refreshes the logo from the card type of the whole
            // number. Text shorter than two characters shows the blank icon.
            cardLogoView.setImageResource(currentText.length() >= 2
                    ? AppUtilsKt.getCardLogoResource(AppUtilsKt.getCardType(Long.parseLong(currentText)))
                    : R.drawable.cc_icon_blank);
            // Any text of two characters or more passes. The real number checks are in
            // cardNumberValidator.
            return currentText.length() >= 2;
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Payment_InvalidCardNumber);
        }
    };

    public final FloatingEditText.ValidationRule cardNumberValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            // Reads the field's current text instead of currentText.
            String cardNumber = cardNumberField.getText();
            CardType cardType = AppUtilsKt.getCardType(Long.parseLong(cardNumber));
            String stringCardType = cardType.getStringCardType();
            boolean valid = false;
            // An INVALID type fails. A recognised type outside the allowed list returns true here,
            // so cardTypeValidator rejects it with its own unsupported-type message.
            if (!Objects.equals(stringCardType, CardType.INVALID.getStringCardType())) {
                // Only allowed card types get the length and checksum check here
                if (Arrays.asList(allowedPaymentMethods).contains(stringCardType)) {
                    // The number must have 13 to 19 digits and must not be longer than its type's
                    // maximum length.
                    if (cardNumber.length() < 13 || cardNumber.length() > 19) {
                        return false;
                    }
                    long number = Long.parseLong(cardNumber);
                    CardType numberCardType = AppUtilsKt.getCardType(number);
                    if (numberCardType == CardType.INVALID || cardNumber.length() > numberCardType.getCardMaxLength()
                            || !Arrays.asList(allowedPaymentMethods).contains(numberCardType.getStringCardType())) {
                        return false;
                    }
                    // Luhn checksum: every second digit from the right is doubled
                    int doubledDigitsSum = 0;
                    // This loop moves two digits per step and takes the tens digit of each pair,
                    // which is the 2nd, 4th and so on from the right. It doubles that digit and
                    // replaces a result over 9 by its digit sum, so 7 gives 14 and then 5.
                    for (long rest = number; rest > 0L; rest /= 100L) {
                        int doubledDigit = (int) (rest % 100L / 10L) * 2;
                        if (doubledDigit > 9) {
                            doubledDigit = doubledDigit / 10 + doubledDigit % 10;
                        }
                        doubledDigitsSum += doubledDigit;
                    }
                    int plainDigitsSum = 0;
                    // This loop adds the units digit of each pair, which is the 1st, 3rd and so on
                    // from the right. It uses up number, which is not read afterwards.
                    for (; number > 0L; number /= 100L) {
                        plainDigitsSum += (int) (number % 10L);
                    }
                    // Traced on the two digits 59: 5 doubles to 10 and becomes 1, the plain sum is
                    // 9, and the total of 10 passes. Real input has 13 or more digits.
                    if ((doubledDigitsSum + plainDigitsSum) % 10 != 0) {
                        return false;
                    }
                }
                valid = true;
            }
            return valid;
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Payment_InvalidCardNumber);
        }
    };

    public final FloatingEditText.ValidationRule cardTypeValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            String cardNumber = cardNumberField.getText();
            CardType cardType = AppUtilsKt.getCardType(Long.parseLong(cardNumber));
            // INVALID passes this rule, which leaves its rejection to cardNumberValidator. Only a
            // recognised type missing from the allowed list fails here.
            if (cardType != CardType.INVALID) {
                List<String> allowedMethods = Arrays.asList(allowedPaymentMethods);
                CardType numberCardType = AppUtilsKt.getCardType(Long.parseLong(cardNumber));
                if (!allowedMethods.contains(numberCardType.getStringCardType())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Error_CTTSubmitOrder_HostToHost_CreditDeclinedCardTypeNotSupported_Body);
        }
    };

    public final FloatingEditText.ValidationRule cvvValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            String cardNumber = cardNumberField.getText();
            CardType type = (cardNumber != null && !cardNumber.isEmpty()) ?
                    AppUtilsKt.getCardType(Long.parseLong(cardNumber)) : CardType.INVALID;
            // The length must exceed cvvLength. AMEX needs 4 digits and every other type needs at
            // least 3. An empty card number counts as INVALID and so also needs 3. The field's
            // LengthFilter caps the CVV at 4.
            int cvvLength = type == CardType.AMEX ? 3 : 2;
            boolean isValidCVV = currentText != null && currentText.length() > cvvLength;
            // While CVV is disabled, this rule always passes.
            return isValidCVV || !cvvEnabled;
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Payment_InvalidCVV);
        }
    };

    public final FloatingEditText.ValidationRule expirationFormatValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            // Parses the expiry field's text. Text that cannot be parsed gives null, which fails
            // the rule.
            Calendar cal = expirationDateParser.parseExpirationDate(expDateField.getText());
            return cal != null;
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Payment_InvalidExpirationDate);
        }
    };

    public final FloatingEditText.ValidationRule expirationDateValidator = new FloatingEditText.ValidationRule() {
        @Override
        public boolean isValid(String currentText) {
            Calendar cal = expirationDateParser.parseExpirationDate(expDateField.getText());
            // Use next month to indicate it will not expire till the end of that month.
            if (cal != null) {
                // Adding a month moves the cutoff past the parsed date, for example from March
                // into April. The card is then accepted as long as now is before that later date.
                cal.add(Calendar.MONTH, 1);
            }
            return cal != null && (Calendar.getInstance().before(cal));
        }

        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Payment_InvalidExpirationDate);
        }
    };

    public PaymentEntryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The collaborators are fetched before the settings reads below, which need cartButler and
        // settingsButler.
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = engageComponent.provideCartButlerProvider.get();
        customerButler = engageComponent.provideCustomerButlerProvider.get();
        customerFormatter = engageComponent.provideCustomerFormatterProvider.get();
        imageLoader = engageComponent.provideImageLoaderProvider.get();

        // The formatter comes from the component's providesPaymentEntryWidgetProvider and serves
        // both for formatting and for parsing.
        ExpirationDateFormatter formatter = engageComponent.providesPaymentEntryWidgetProvider.get();
        expirationDateParser = formatter;
        settingsButler = engageComponent.provideSettingsButlerProvider.get();
        stringsManager = engageComponent.provideStringsManagerProvider.get();

        inflate(context, R.layout.payment_entry_fields, this);

        cardLogoView = findViewById(R.id.view_payment_credit_card_logo);
        cardNumberField = findViewById(R.id.view_payment_credit_card_number);
        expDateField = findViewById(R.id.view_exp_date_picker);
        cvvField = findViewById(R.id.view_cvv_new_card);
        postalCodeField = findViewById(R.id.view_postal_code_new_card);
        saveCardCheckBox = findViewById(R.id.view_save_card);
        saveCardCheckBox.applyButtonTint();
        cardNoticeView = findViewById(R.id.view_tbs_card_notice);
        CustomTextView disclaimerTextView = findViewById(R.id.view_payment_disclaimer_text);
        ImageView cardIoImageView = findViewById(R.id.view_payment_credit_card_iv);

        NoloSite cartSite = cartButler.getCartSite();

        // Use the cart site's payment settings if there is a cart site,
        // otherwise the company-wide settings.
        if (cartSite == null) {
            // Site id 0 is what asks for the allowed methods when there is no cart site.
            allowedPaymentMethods = settingsButler.getAllowedPaymentMethods(0);
            usesConnectedPayments = settingsButler.companyUsesConnectedPayments();
        } else {
            allowedPaymentMethods = settingsButler.getAllowedPaymentMethods(cartSite.getId());
            usesConnectedPayments = settingsButler.siteUsesConnectedPayments(cartSite);
        }

        // cvvEnabled and usesConnectedPayments must be set before setUpCVVAndPostalCodeFields
        // runs, because it branches on them.
        cvvEnabled = settingsButler.getCvvEnabled();

        disclaimerTextView.setText(stringsManager.get(R.string.Payment_SecurityMessage));
        cardNumberField.setHint(stringsManager.get(R.string.payment_entry_card_number_hint));
        expDateField.setHint(stringsManager.get(R.string.payment_entry_expiry_hint));
        cvvField.setHint(stringsManager.get(R.string.payment_entry_cvv_hint));
        postalCodeField.setHint(stringsManager.get(R.string.payment_entry_postal_code_hint));

        // max card number length
        cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});

        cardNumberField.setRequired();
        // All three rules read the card number text. The logo rule also refreshes the card icon.
        cardNumberField.validationRules.add(this.cardLogoValidator);
        cardNumberField.validationRules.add(this.cardNumberValidator);
        cardNumberField.validationRules.add(this.cardTypeValidator);
        cardNumberField.setDismissKeyboardOnNext(context);

        // Tapping the camera image starts a card scan. The icon is loaded by name and shows a
        // tinted camera placeholder until then.
        cardIoImageView.setOnClickListener(new CardScanClickListener(this));
        this.imageLoader.loadImage(
                ImageLoadConfig.newBuilder(cardIoImageView)
                        .setImageName(context.getString(R.string.image_name_icon_card_io))
                        .setPlaceholderDrawableResourceId(R.drawable.ic_photo_camera_white_36dp)
                        .setPlaceholderDrawableTintResourceId(R.color.paymentCameraIconTint)
                        .build()
        );

        expDateField.setRequired();
        expDateField.validationRules.add(this.expirationFormatValidator);
        expDateField.validationRules.add(this.expirationDateValidator);
        expDateField.setDismissKeyboardOnNext(context);

        setUpCVVAndPostalCodeFields(context);

        // Autofill hints exist only on API 26 and above, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cardNumberField.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER);
            cvvField.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE);
            expDateField.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE,
                    View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH, View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR);
            postalCodeField.setAutofillHints(View.AUTOFILL_HINT_POSTAL_CODE);
        }
    }

    private void setUpCVVAndPostalCodeFields(Context context) {
        // The CVV is capped at 4 digits, the length cvvValidator requires for AMEX.
        cvvField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        cvvField.setRequired();
        cvvField.validationRules.add(this.cvvValidator);
        cvvField.setDismissKeyboardOnNext(context);

        postalCodeField.setRequired();
        postalCodeField.addZipCodeRule();
        postalCodeField.setDismissKeyboardOnNext(context);

        // Four cases follow. With both flags, the focus runs card, CVV, postal code, then
        // frag_payment_submit_bb. With one flag, the other field is hidden and skipped in the
        // chain. With neither, both fields are hidden and the card field jumps straight to
        // frag_payment_submit_bb.
        if (cvvEnabled && usesConnectedPayments) {
            cardNumberField.setNextFocusDownId(R.id.view_cvv_new_card);
            cvvField.setNextFocusDownId(R.id.view_postal_code_new_card);
            postalCodeField.setNextFocusDownId(R.id.frag_payment_submit_bb);
        } else if (cvvEnabled) {
            postalCodeField.setVisibility(GONE);
            cardNumberField.setNextFocusDownId(R.id.view_cvv_new_card);
            cvvField.setNextFocusDownId(R.id.frag_payment_submit_bb);
        } else if (usesConnectedPayments) {
            cvvField.setVisibility(GONE);
            cardNumberField.setNextFocusDownId(R.id.view_postal_code_new_card);
            postalCodeField.setNextFocusDownId(R.id.frag_payment_submit_bb);
        } else {
            cvvField.setVisibility(GONE);
            postalCodeField.setVisibility(GONE);
            cardNumberField.setNextFocusDownId(R.id.frag_payment_submit_bb);
        }
    }

    public boolean hasInvalidInput() {
        // The || short-circuits: once a validate() call returns true, this returns true and the
        // later fields are not validated in that call. CVV and postal code are checked only when
        // their flags show them.
        return cardNumberField.validate() || expDateField.validate() ||
                (cvvEnabled && cvvField.validate()) ||
                (usesConnectedPayments && postalCodeField.validate());
    }

    public PaymentEntry getPaymentEntry() {

        // The customer's name is formatted from the current customer and placed first in the
        // PaymentEntry.
        String customerName = customerFormatter.getFormattedCustomerName(customerButler.getCustomer(), false);

        return new PaymentEntry(
                customerName,
                cardNumberField.getText(),
                cvvEnabled ? cvvField.getText() : null,
                expirationDateParser.parseExpirationDate(expDateField.getText()),
                usesConnectedPayments ? postalCodeField.getText() : null
        );
    }

    public void setCardCheckBoxVisibility(int visibility) {
        // Takes one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
        saveCardCheckBox.setVisibility(visibility);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // The expiry field's click listener is attached only here, together with storing the
        // FragmentManager.
        expDateField.setOnClickListener(expDateClickListener);
    }
}
