/*
 * Builds one reward row for each item it accepts and appends it to the presenter's rewards
 * container. Each row shows the reward name and the formatted expiration date. An expiration of
 * today or tomorrow is found by comparing against the localized labels and is drawn in the
 * expires-soon color and bold. The reward image is loaded only when the binder allows images and
 * the layout's image view starts visible.
 */
package loyalty.barcode;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.annimon.stream.function.Consumer;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward;
import com.unionjoints.engage.R;

public final class RewardItemBinder implements Consumer<Object> {
    public final RewardsListPresenter rewardsView;
    /**
     * Set once per list build, so every row built by this binder follows the same image decision.
     */
    public final boolean showImage;

    @Override public final void accept(Object item) {
        // The Consumer is typed on Object, so any item other than a LoyaltyAvailableReward throws
        // ClassCastException here.
        LoyaltyAvailableReward reward = (LoyaltyAvailableReward) item;
        LayoutInflater inflater = this.rewardsView.inflater;
        LinearLayout container = this.rewardsView.rewardsContainer;
        boolean expiresSoon = false;
        View view = inflater.inflate(R.layout.view_barcode_rewards_list_item, container, false);
        ImageView rewardImage = view.findViewById(R.id.view_queued_rewards_list_item_iv);
        CustomTextView descriptionText = view.findViewById(R.id.view_queue_rewards_list_item_description_tv);
        CustomTextView expirationText = view.findViewById(R.id.view_queue_rewards_list_item_expiration_tv);
        descriptionText.setText(reward.getRewardName());
        String expirationDate = this.rewardsView.rewardDateFormatter.getRewardExpirationDateString(reward.getRewardExpiration());
        // An empty string from the date formatter means there is no expiration to show, so the
        // field is hidden.
        if (!expirationDate.isEmpty()) {
            expirationText.setText(expirationDate);
            // Expires-soon is found by exact string equality with the localized labels. For
            // example, a formatted value equal to the expires-today label sets it, while a plain
            // date string leaves it false.
            if (expirationDate.equals(this.rewardsView.stringsManager.get(R.string.Loyalty_Barcode_ItemCell_ExpiresToday_Label))
                    || expirationDate.equals(this.rewardsView.stringsManager.get(R.string.Loyalty_Barcode_ItemCell_ExpiresTomorrow_Label))) {
                expiresSoon = true;
            }
            int colorRes = expiresSoon ? R.color.barcodeRewardListExpiresSoonText : R.color.barcodeRewardListExpirationText;
            // Rewards that expire today or tomorrow are shown in bold.
            int typefaceStyle = expiresSoon ? Typeface.BOLD : Typeface.NORMAL;
            Context context = this.rewardsView.context;
            expirationText.setTextColor(context.getColor(colorRes));
            // Uses the body font asset named in the string resources; if loading it throws, the
            // default typeface is used with the same bold or normal style.
            try {
                expirationText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        context.getResources().getString(R.string.font_body)), typefaceStyle);
            } catch (Exception ex) {
                expirationText.setTypeface(null, typefaceStyle);
            }
        } else {
            expirationText.setVisibility(View.GONE);
        }
        // The image loads only if the layout's image view starts visible and images are allowed
        // for this list; the attribute value already includes its file extension.
        if (rewardImage.getVisibility() == View.VISIBLE && this.showImage) {
            String imageName = this.rewardsView.standingsButler.getBonusPlanAttribute(reward.getTierID(), "RewardEligibleSmallImage");
            this.rewardsView.imageLoader.loadImage(ImageLoadConfig.newBuilder(rewardImage).setImageName(imageName).nameIncludesImageFileFormat()
                    .setPlaceholderDrawableResourceId(R.drawable.thumbnail_reward_placeholder).build());
        } else {
            rewardImage.setVisibility(View.GONE);
        }
        this.rewardsView.rewardsContainer.addView(view);
    }

    public RewardItemBinder(RewardsListPresenter rewardsView, boolean showImage) {
        this.rewardsView = rewardsView;
        this.showImage = showImage;
    }
}
