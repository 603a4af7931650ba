/*
 * Runs when the loyalty plan load finishes. It updates the fragment's points text and last-updated
 * time, then rebuilds the rewards list held by the fragment's RewardsListPresenter. It shares the
 * rewardsHidden and storedValueHidden flags with the stored value callback: each callback sets its
 * own flag, and whichever finishes second turns off user-data loading. The rows are rebuilt from
 * scratch: a dynamic comp row comes first, then one row per available reward through
 * RewardItemBinder. An empty view is shown when there is neither.
 */
package loyalty.barcode;

import android.view.View;
import android.widget.ImageView;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;
import com.unionjoints.engage.R;

import java.util.List;

public final class LoyaltyPlanCompletionCallback implements ILoyaltyPlanTasker.LoyaltyPlanCallback {
    public final BarcodeFragment owner;

    public LoyaltyPlanCompletionCallback(BarcodeFragment owner) {
        this.owner = owner;
    }

    @Override public final void onCompletion() {
        // Marks the rewards half as finished before the shared loading check below.
        this.owner.rewardsHidden = true;
        this.owner.checkRewardsExpiration();
        // loyaltyLoaded takes the butler's staleness result and decides whether an empty plan list
        // still refreshes the last-updated time.
        this.owner.loyaltyLoaded = this.owner.standingsButler.areExtendedStandingsStale();
        List<LoyaltyPlanData> loyaltyPlanData = this.owner.standingsButler.getPlanData();

        // With null or empty plan data, the points text is left unchanged.
        if (loyaltyPlanData != null && !loyaltyPlanData.isEmpty()) {
            if (this.owner.standingsButler.isEngageLoyaltyPlanEnabled()) {
                this.owner.loyaltyPointsText.setText(this.owner.loyaltyPlanFormatter.getRemainingLoyaltyCreditString(this.owner.standingsButler.getEngageLoyaltyPlan(), this.owner.standingsButler.getEngagePlanRewardCredit(), this.owner.standingsButler.getEngagePlanRewardThreshold()));
                this.owner.updateLastUpdated();
            }
        } else if (this.owner.loyaltyLoaded) {
            this.owner.updateLastUpdated();
        }

        // Both flags must be set to end loading. For example, if plan data arrives first while
        // storedValueHidden is still false, loading stays on until the stored value callback sets
        // its flag.
        if (this.owner.rewardsHidden && this.owner.storedValueHidden) {
            this.owner.setUserDataLoading(false);
        }

        RewardsListPresenter rewardsList = this.owner.rewardsList;
        // All rows are cleared first, so a repeated completion, such as after a refresh, does not
        // duplicate them.
        rewardsList.rewardsContainer.removeAllViews();
        boolean hasDynamicComp = rewardsList.standingsButler.getDynamicCompBalance().isGreaterThanZero();
        List<LoyaltyAvailableReward> availableRewards = rewardsList.standingsButler.getAvailableRewards();
        boolean hasRewards = !availableRewards.isEmpty();
        if (hasDynamicComp || hasRewards) {
            // Reward images are only shown when at least one reward has a small image attribute.
            boolean hasRewardImages = false;
            // The check runs once for the whole list, so the rows are consistent. If any single
            // reward has a small image attribute, every reward row is allowed to load its image.
            for (LoyaltyAvailableReward reward : availableRewards) {
                if (!android.text.TextUtils.isEmpty(rewardsList.standingsButler.getBonusPlanAttribute(reward.getTierID(), "RewardEligibleSmallImage"))) {
                    hasRewardImages = true;
                    break;
                }
            }
            if (hasDynamicComp) {
                Money dynamicCompBalance = rewardsList.standingsButler.getDynamicCompBalance();
                View view = rewardsList.inflater.inflate(R.layout.view_barcode_rewards_list_item, rewardsList.rewardsContainer, false);
                CustomTextView descriptionText = view.findViewById(R.id.view_queue_rewards_list_item_description_tv);
                CustomTextView expirationText = view.findViewById(R.id.view_queue_rewards_list_item_expiration_tv);
                descriptionText.setText(rewardsList.stringsManager.get(R.string.DynamicComp_RewardsLabel, rewardsList.moneyFormatter.format(dynamicCompBalance)));
                expirationText.setVisibility(View.GONE);
                ImageView rewardImage = view.findViewById(R.id.view_queued_rewards_list_item_iv);
                // The dynamic comp icon is loaded only when the image helper returns a non-empty
                // file name for it; otherwise the image view is hidden.
                if (!rewardsList.imageFileHelper.getFileName(1, rewardsList.context.getString(R.string.image_name_icon_dynamic_comp_barcode), false).isEmpty()) {
                    rewardsList.imageLoader.loadImage(ImageLoadConfig.newBuilder(rewardImage)
                            .setImageName(rewardsList.context.getString(R.string.image_name_icon_dynamic_comp_barcode))
                            .setPlaceholderDrawableResourceId(R.drawable.thumbnail_reward_placeholder).build());
                } else {
                    rewardImage.setVisibility(View.GONE);
                }
                rewardsList.rewardsContainer.addView(view);
            }
            if (hasRewards) {
                RewardItemBinder binder = new RewardItemBinder(rewardsList, hasRewardImages);
                for (LoyaltyAvailableReward reward : availableRewards) {
                    binder.accept(reward);
                }
            }
            rewardsList.emptyRewardsView.setVisibility(View.GONE);
            rewardsList.rewardsContainer.setVisibility(View.VISIBLE);
            // Returns early so the empty-state branch below only runs when there is neither a
            // dynamic comp balance nor a reward.
            return;
        }
        rewardsList.rewardsContainer.setVisibility(View.GONE);
        rewardsList.emptyRewardsView.setVisibility(View.VISIBLE);
    }
}
