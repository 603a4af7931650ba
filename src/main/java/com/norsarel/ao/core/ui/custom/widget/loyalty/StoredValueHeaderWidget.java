/*
 * Shows a stored-value card balance under a header image, with a progress bar that takes the
 * balance's place while loading. The constructor resolves dependencies from the component,
 * inflates the layout, builds locale-aware date formats and starts loading the header image.
 * setSVCard shows the given card's balance, the butler's cached card with a last-updated label, or
 * the currency symbol followed by 0. Every branch ends by leaving loading mode.
 */
package com.norsarel.ao.core.ui.custom.widget.loyalty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.ui.tint.ThemeTinter;
import app.cache.ImageLoader;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.textview.CounterTextView;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.unionjoints.engage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class StoredValueHeaderWidget extends RelativeLayout {

    @Inject
    public ISettingsButler   settingsButler;
    @Inject
    public IStoredValueButler storedValueButler;
    @Inject
    public IStringsManager    stringsManager;
    @Inject
    public IMoneyFormatter    moneyFormatter;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public ThemeTinter colorsManager;

    public LinearLayout    balanceContainer;
    public CounterTextView balanceView;
    public CustomTextView  balanceLabelView;
    public ProgressBar     progressBar;
    public ImageView       headerImage;

    public SimpleDateFormat dateFormat;
    public SimpleDateFormat timeFormat;

    /**
     * Constructor.
     * @param context context.
     * @param attrs   attrs.
     */
    public StoredValueHeaderWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is resolved or inflated, so all fields stay null there.
        if (!isInEditMode()) {

            DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
            colorsManager = injector.provideColorsManagerProvider.get();
            imageLoader = injector.provideImageLoaderProvider.get();
            moneyFormatter = injector.provideMoneyFormatterProvider.get();
            settingsButler = injector.provideSettingsButlerProvider.get();
            stringsManager = injector.provideStringsManagerProvider.get();
            storedValueButler = injector.provideStoredValueButlerProvider.get();

            inflate(getContext(), R.layout.widget_stored_value_header, this);

            this.balanceContainer = (LinearLayout) findViewById(R.id.widget_stored_value_header_balance_container);
            CustomTextView balanceTitleView = (CustomTextView) findViewById(R.id.widget_stored_value_available_balance_title_tv);
            this.balanceView = (CounterTextView) findViewById(R.id.widget_stored_value_available_balance_tv);
            this.balanceLabelView = (CustomTextView) findViewById(R.id.widget_stored_value_available_balance_label_tv);
            this.progressBar = (ProgressBar) findViewById(R.id.widget_stored_value_header_progress);
            this.headerImage = (ImageView) findViewById(R.id.widget_stored_value_header_image_iv);

            // Both patterns use a 12-hour clock with an AM/PM marker. The US setting puts month
            // before day, other locales put day before month, and the locale itself comes from the
            // culture setting.
            this.dateFormat = new SimpleDateFormat(settingsButler.isLocaleUS() ? "hh:mm a MM/dd" : "hh:mm a dd/MM",
                    settingsButler.getLocaleFromCultureSetting());
            // Time-only pattern, used when the cached balance was stamped on the current day.
            this.timeFormat = new SimpleDateFormat("hh:mm a", settingsButler.getLocaleFromCultureSetting());

            colorsManager.tintProgressBar(this.progressBar, R.color.progress1);

            balanceTitleView.setText(stringsManager.get(R.string.StoredValue_Card_CurrentBalance_Label));
            balanceView.setIsMoney(true);

            // When the loader is null the header keeps what the layout gives it; otherwise the
            // named image is loaded with a tinted placeholder.
            if (imageLoader != null) {
                final String imageName = getResources().getString(R.string.image_name_stored_value_header);
                ImageLoadConfig config = ImageLoadConfig.newBuilder(headerImage)
                        .setImageName(imageName)
                        .setPlaceholderDrawableResourceId(R.drawable.generic_sv_card_placeholder)
                        .setPlaceholderDrawableTintResourceId(R.color.storedValueHeaderImageTint)
                        .build();
                imageLoader.loadImage(config);
            }

        }
    }

    /**
     * The two views are always opposite: loading shows only the spinner, and not loading shows
     * only the balance container.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        balanceContainer.setVisibility(loading ? GONE : VISIBLE);
    }

    /**
     * Set sv card.
     *
     * @param svCard - {@link SvCard DTO} to show balance info.
     */
    public void setSVCard(final SvCard svCard) {
        // A card the butler accepts takes precedence over cached data and clears the last-updated
        // label; its balance must be non-null, because doubleValue is called on it.
        if (storedValueButler.isValidSvCard(svCard)) {

            this.balanceView.setValueAnimated(svCard.getBalance().doubleValue());
            this.balanceLabelView.setText("");
            this.balanceLabelView.setVisibility(View.GONE);
            setLoading(false);

        } else if (storedValueButler.hasEverLoadedValue()) {

            // Otherwise, if a value was ever loaded, the butler's stored card is shown instead of
            // the argument.
            final SvCard svCardData = storedValueButler.getSvCard();
            if (svCardData != null) {

                this.balanceView.setValueAnimated(svCardData.getBalance().doubleValue());
                Calendar cardBalanceTimestamp = storedValueButler.getCardBalanceTimeStamp();
                // Without a timestamp the label is cleared and hidden.
                if (cardBalanceTimestamp != null) {
                    final Calendar now = Calendar.getInstance();
                    // Same day means equal era, year and day of year, each read in its own
                    // calendar's time zone. Example: a stamp from earlier today shows only the
                    // time, such as 09:05 AM, while one from another day also adds month and day,
                    // or day and month.
                    boolean sameDay = (now.get(Calendar.ERA) == cardBalanceTimestamp.get(Calendar.ERA)
                            && now.get(Calendar.YEAR) == cardBalanceTimestamp.get(Calendar.YEAR)
                            && now.get(Calendar.DAY_OF_YEAR) == cardBalanceTimestamp.get(Calendar.DAY_OF_YEAR));
                    String formattedDate = sameDay ? timeFormat.format(cardBalanceTimestamp.getTime()) : dateFormat.format(cardBalanceTimestamp.getTime());
                    // The formatted time or date fills the argument of the localized last-updated
                    // string.
                    this.balanceLabelView.setText(stringsManager.get(R.string.Loyalty_Barcode_LastUpdated_Label, formattedDate));
                    this.balanceLabelView.setVisibility(View.VISIBLE);
                } else {
                    this.balanceLabelView.setText("");
                    this.balanceLabelView.setVisibility(View.GONE);
                }

                setLoading(false);
            } else {

                // When a value was loaded before but no card is stored, the balance falls back to
                // the currency symbol followed by 0, set as plain text rather than animated.
                String currencySymbol = moneyFormatter.getCurrencySymbol();
                this.balanceView.setText(currencySymbol + "0");
                this.balanceLabelView.setText("");
                this.balanceLabelView.setVisibility(View.GONE);
                setLoading(false);
            }
        } else {

            // No accepted card and nothing ever loaded gives the same zero display and hidden
            // label as the branch above.
            String currencySymbol = moneyFormatter.getCurrencySymbol();
            this.balanceView.setText(currencySymbol + "0");
            this.balanceLabelView.setText("");
            this.balanceLabelView.setVisibility(View.GONE);
            setLoading(false);
        }
    }
}
