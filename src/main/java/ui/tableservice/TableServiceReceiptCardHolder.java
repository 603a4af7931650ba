/*
 * Binds the table service loyalty card content to its receipt-style view. setupViews fills the
 * context, colors, image loader, strings and settings butler from the shared component.
 * bindContent then takes the listener from the model, picks the title by whether pay is enabled,
 * tints the icon and loads its image.
 */
package ui.tableservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class TableServiceReceiptCardHolder extends CardViewHolder {

    // Member Variables
    @Inject public ISettingsButler settingsButler;

    // UI
    public LinearLayout receiptContainer;
    public ImageView receiptImage;
    public CustomTextView receiptTitle;

    public static final int DEFAULT_VALUE = 0;

    public TableServiceReceiptCardHolder(View itemView) {
        super(itemView);

        receiptContainer = itemView.findViewById(R.id.card_table_service_receipt_container_ll);
        receiptImage = itemView.findViewById(R.id.card_table_service_receipt_content_iv);
        receiptTitle = itemView.findViewById(R.id.card_table_service_receipt_title_tv);
    }

    @Override
    public void bindContent(CardContent content) {
        // Content passed here must be a TableServiceLoyaltyCardModel, or the cast throws
        // ClassCastException.
        TableServiceLoyaltyCardModel item = (TableServiceLoyaltyCardModel) content;
        View.OnClickListener clickListener = item.clickListener;
        // With pay enabled the title is the pay label; otherwise it is the receipt label.
        int labelStringId = settingsButler.getMobileTableServicePayEnabled() ?
                R.string.Home_TableServiceCard_Pay_Label : R.string.Home_TableServiceLoyalty_ReceiptCard_Label;
        receiptTitle.setText(strings.get(labelStringId));
        receiptContainer.setOnClickListener(clickListener);
        int tintResource = R.color.tableServiceReceiptCardImageTint;
        // The icon is tinted whether or not an image loader is present.
        tracker.tintImageView(receiptImage, tintResource);
        if (settings != null) {
            // The image is looked up by the name held in a string resource. Until it arrives, the
            // placeholder drawable is shown with the same tint as the icon.
            String imagePath = context
                    .getResources()
                    .getString(R.string.image_name_table_service_receipt_card_icon);

            settings.loadImage(ImageLoadConfig.newBuilder(receiptImage)
                    .setImageName(imagePath)
                    .setPlaceholderDrawableResourceId(R.drawable.check_to_loyalty_icon)
                    .setPlaceholderDrawableTintResourceId(R.color.tableServiceReceiptCardImageTint)
                    .build());
        }
    }

    @Override
    public void setupViews() {
        // Must run before bindContent, which reads strings, tracker, settings and settingsButler.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.tracker = component.provideColorsManagerProvider.get();
        this.settings = component.provideImageLoaderProvider.get();
        this.strings = component.provideStringsManagerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
    }
}
