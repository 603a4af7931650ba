/*
 * Renders the loyalty plan on a home card as either a punch grid or a progress meter, with a
 * bubble counting rewards ready to use. setupViews fills the context, theme colours, image loader,
 * strings and loyalty services from the Dagger component. The constructor reads several of these,
 * so they must be set before its body runs. bindContent attaches the click listener from the bound
 * StandingsCheckTag and shows the cached plan, or fetches it and redraws through
 * PlanRefreshCallback.
 */
package app.loyalty.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.LoyaltyPunchCardCanvas;
import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PunchCardHolder extends CardViewHolder {

    public RelativeLayout punchCardContainer;
    public LoyaltyPunchCardCanvas punchCardCanvas;
    public LoyaltyProgressMeterWidget meterWidget;

    public CustomTextView progressText;
    public CustomTextView rewardNameText;
    public CustomTextView headerText;

    public FrameLayout queuedRewardBubble;
    public CustomTextView queuedRewardTotalText;

    /**
     * Reward counts above this value show the queued-reward bubble.
     */
    public static final int DEFAULT_VALUE = 0;

    // Dependencies
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public ILoyaltyPlanFormatter loyaltyPlanFormatter;
    @Inject public ILoyaltyPlanTasker loyaltyPlanTasker;
    @Inject public ISettingsButler settingsButler;

    public View.OnClickListener cardClickListener;

    public PunchCardHolder(View itemView) {
        super(itemView);
        punchCardContainer = (RelativeLayout) itemView.findViewById(R.id.card_loyalty_punch_card_container_rl);
        punchCardCanvas = (LoyaltyPunchCardCanvas) itemView.findViewById(R.id.card_loyalty_punch_card_canvas);
        meterWidget = (LoyaltyProgressMeterWidget) itemView.findViewById(R.id.card_loyalty_meter_widget);

        queuedRewardBubble = (FrameLayout) itemView.findViewById(R.id.card_loyalty_punch_card_queued_reward_bubble_container_fl);
        headerText = (CustomTextView) itemView.findViewById(R.id.card_loyalty_punch_card_header_tv);
        progressText = (CustomTextView) itemView.findViewById(R.id.card_loyalty_punch_card_progress_tv);
        rewardNameText = (CustomTextView) itemView.findViewById(R.id.card_loyalty_punch_card_reward_name_tv);
        queuedRewardTotalText = (CustomTextView) itemView.findViewById(R.id.card_loyalty_punch_card_queued_reward_total_tv);

        // The description label and both bubble colours are set once here, not on every bind.
        queuedRewardTotalText.setTextColor(tracker.getThemeColor(R.color.loyaltyPunchCardQueuedRewardsBubbleText));
        TextView queuedRewardDescr = (CustomTextView) itemView.findViewById(R.id.card_loyalty_punch_card_queued_reward_description_tv);
        queuedRewardDescr.setTextColor(tracker.getThemeColor(R.color.loyaltyPunchCardQueuedRewardsBubbleText));
        queuedRewardDescr.setText(strings.get(R.string.Loyalty_Card_ReadyToUseLabel));

        // INVISIBLE keeps the meter's space reserved until showPlan finds a threshold above 10.
        meterWidget.setVisibility(View.INVISIBLE);

        // The background is requested once per holder; imageTarget paints it onto the canvas when
        // the bitmap arrives.
        ImageLoadConfig.Builder imageConfig = ImageLoadConfig.newBuilder(imageTarget)
                .setImageName(context.getString(R.string.image_name_punchcard_background))
                .prioritize();
        settings.loadImage(imageConfig.build());
    }

    @Override
    public void setupViews() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(injector.engageModule);
        tracker = injector.provideColorsManagerProvider.get();
        settings = injector.provideImageLoaderProvider.get();
        strings = injector.provideStringsManagerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanTasker = injector.provideLoyaltyPlanTaskerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public void bindContent(CardContent content) {
        StandingsCheckTag standingsCheckTag = (StandingsCheckTag) content;
        cardClickListener = standingsCheckTag.clickListener;
        punchCardContainer.setOnClickListener(cardClickListener);
        // The listener is always attached, but the container reacts to clicks only while the
        // barcode screen setting is on.
        punchCardContainer.setClickable(settingsButler.getBarcodeScreenEnabled());

        LoyaltyPlanData plan = loyaltyButler.getEngageLoyaltyPlan();
        // With no cached plan, the views keep their previous state until the tasker completes and
        // PlanRefreshCallback calls showPlan.
        if (plan == null) {
            loyaltyPlanTasker.getLoyaltyPlan(new PlanRefreshCallback(this));
        } else {
            showPlan(plan);
        }
    }

    public final void showPlan(LoyaltyPlanData plan) {
        // A null plan leaves every view untouched.
        if (plan != null) {
            BigDecimal thresholdDec = loyaltyButler.getEngagePlanRewardThreshold();
            BigDecimal progressDec = loyaltyButler.getEngagePlanRewardCredit();
            int queuedRewards = loyaltyButler.getEngagePlanAvailableRewardCount();
            int planBpMetricType = plan.getBpMetricType();
            // headerText
            headerText.setText(plan.getName());
            // rewardNameText
            rewardNameText.setText(loyaltyButler.getEngagePlanCurrentRewardName());

            // shows remainder text on punch card meter if next reward threshold is set higher than 10
            if (thresholdDec.compareTo(new BigDecimal(10)) > 0) {
                meterWidget.setRemainderText(loyaltyPlanFormatter.getProgressStateStringForMeter(thresholdDec, progressDec, planBpMetricType));
            }
            // progressText
            progressText.setText(loyaltyPlanFormatter.getRemainderString(thresholdDec, progressDec, queuedRewards, planBpMetricType));

            // Threshold is truncated, credit floored, punch count rounded up. Example: threshold
            // 8.5 and credit 3.7 give a grid of 9 punches with 3 earned. A threshold of 10.5 sets
            // the remainder text above, yet truncates to 10 here and gives an 11-punch grid.
            int threshold = thresholdDec.intValue();
            int progress = progressDec.setScale(0, BigDecimal.ROUND_FLOOR).intValue();
            // A metric type of 2 makes the meter show its units as money.
            boolean isMoney = planBpMetricType == 2;

            // In meter mode the punch grid is reset to zero so only the meter shows progress.
            if (threshold > 10) {
                meterWidget.setVisibility(View.VISIBLE);
                punchCardCanvas.setEarnedPunchCount(0);
                punchCardCanvas.setPunchCount(0);
                meterWidget.setProgressValue(progressDec.floatValue());
                meterWidget.setAnimationOffset(thresholdDec.floatValue());
                meterWidget.setMeasuringUnitsIsMoney(isMoney);
                meterWidget.animateProgress();
            } else {
                punchCardCanvas.setEarnedPunchCount(progress);
                punchCardCanvas.setPunchCount(thresholdDec.setScale(0, BigDecimal.ROUND_CEILING).intValue());
            }
            if (queuedRewards > DEFAULT_VALUE) {
                String queuedRewardTotal;
                // Example: 120 rewards show the fixed label, while 7 shows "7".
                if (queuedRewards >= 100) {
                    queuedRewardTotal = strings.get(R.string.Loyalty_Card_Over_One_Hundred_Label);
                } else {
                    queuedRewardTotal = String.valueOf(queuedRewards);
                }
                queuedRewardTotalText.setText(queuedRewardTotal);
            }
            // Visibility is set on every call, so the bubble hides again when the count falls to
            // zero.
            queuedRewardBubble.setVisibility(queuedRewards > DEFAULT_VALUE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Glide target whose clear callback does nothing, so the canvas keeps its last background
     * bitmap.
     */
    public CustomTarget<BitmapDrawable> imageTarget = new CustomTarget<BitmapDrawable>() {
        @Override
        public void onResourceReady(BitmapDrawable drawable, Transition<? super BitmapDrawable> transition) {
            punchCardCanvas.setBackgroundImage(drawable.getBitmap());
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    };

    @Override
    public void onVisible() {
        // The animation is enabled and replayed each time the card becomes visible, even while the
        // meter stays hidden for a punch grid.
        meterWidget.setAnimationEnabled(true);
        meterWidget.animateProgress();
    }
}
