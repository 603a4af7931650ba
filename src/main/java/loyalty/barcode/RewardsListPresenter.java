/*
 * Holds what the barcode screen's rewards list needs in one object: the container the rows go
 * into, the view shown when there are none, and the helpers the rows are built with. Every field
 * is final and is set only in the constructor, so one presenter stays tied to the views of the
 * screen that created it. The LayoutInflater is the only value it derives itself.
 */
package loyalty.barcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.cache.ImageLoader;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IAvailableFilesButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;

/**
 * The rewards part of the barcode screen: the container its rows go into, the view shown when there
 * are none, and what the rows are built with. LoyaltyPlanCompletionCallback fills it.
 */
public final class RewardsListPresenter {
    public final Context context;
    public final LayoutInflater inflater;
    public final LinearLayout rewardsContainer;
    public final View emptyRewardsView;
    public final ILoyaltyButler standingsButler;
    public final IStringsManager stringsManager;
    public final IMoneyFormatter moneyFormatter;
    public final ILoyaltyPlanFormatter rewardDateFormatter;
    public final IAvailableFilesButler imageFileHelper;
    public final ImageLoader imageLoader;

    public RewardsListPresenter(Context context, LinearLayout rewardsContainer, View emptyRewardsView,
            ILoyaltyButler standingsButler, IStringsManager stringsManager, IMoneyFormatter moneyFormatter,
            ILoyaltyPlanFormatter rewardDateFormatter, IAvailableFilesButler imageFileHelper, ImageLoader imageLoader) {
        this.context = context;
        // The inflater is taken once from the given context, so rows are inflated with that
        // activity's theme for as long as the presenter lives.
        this.inflater = LayoutInflater.from(context);
        this.rewardsContainer = rewardsContainer;
        this.emptyRewardsView = emptyRewardsView;
        this.standingsButler = standingsButler;
        this.stringsManager = stringsManager;
        this.moneyFormatter = moneyFormatter;
        this.rewardDateFormatter = rewardDateFormatter;
        this.imageFileHelper = imageFileHelper;
        this.imageLoader = imageLoader;
    }
}
