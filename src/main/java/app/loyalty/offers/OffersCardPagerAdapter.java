/*
 * Builds the pages of the offers card carousel from loyalty state read once, when the adapter is
 * constructed. Each page is one of three kinds, chosen by position: a dynamic comp balance page at
 * position 0 when a balance exists, reward pages, or a trailing see-all page. getCount,
 * getPageTitle and instantiateItem share the same position rules, so the titles and the pages stay
 * in step. Pages are created as views, added to the container, and used directly as the key
 * objects the pager tracks.
 */
package app.loyalty.offers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cache.ImageLoader;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class OffersCardPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    @Inject
    public Context context;
    /**
     * When true, position 0 shows the balance and reward indexes shift down by one.
     */
    public boolean hasDynamicComp;

    @Inject
    public ImageLoader imageLoader;
    public LayoutInflater inflater;

    @Inject
    public ILoyaltyButler loyaltyButler;

    @Inject
    public IMoneyFormatter moneyFormatter;

    @Inject
    public ILoyaltyPlanFormatter planFormatter;
    public List<LoyaltyAvailableReward> rewards;
    /**
     * Taken from the barcode screen setting; it both adds the see-all page and makes every page
     * clickable.
     */
    public boolean seeAllEnabled;

    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public IStringsManager stringsManager;
    public View.OnClickListener clickListener;
    public Money dynamicCompBalance;

    /**
     * Rewards, the balance flag, the balance itself and the see-all setting are read only here.
     * Later changes to loyalty state show up only when a new adapter is built.
     */
    public OffersCardPagerAdapter(View.OnClickListener viewOnClickListener) {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.planFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.imageLoader = injector.provideImageLoaderProvider.get();
        this.loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        this.moneyFormatter = injector.provideMoneyFormatterProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        this.stringsManager = injector.provideStringsManagerProvider.get();
        // Uses the inflater system service from the app context to inflate each page.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.rewards = this.loyaltyButler.getAvailableRewards();
        this.hasDynamicComp = this.loyaltyButler.hasDynamicCompBalance();
        this.dynamicCompBalance = this.loyaltyButler.getDynamicCompBalance();
        this.clickListener = viewOnClickListener;
        this.seeAllEnabled = this.settingsButler.getBarcodeScreenEnabled();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are inflated from a layout whose root is assumed to be a ConstraintLayout, which
        // is also the object instantiateItem returns.
        container.removeView((ConstraintLayout) object);
    }

    // At most five offer pages, plus a trailing see-all page when there is more than one page
    @Override
    public int getCount() {
        // The dynamic comp page counts as one of the five, so with a balance at most four rewards
        // are shown. Example: seven rewards with a balance gives min(8, 5) = 5.
        int min = Math.min(this.hasDynamicComp ? this.rewards.size() + 1 : this.rewards.size(), 5);
        // Example: three rewards, a balance and see-all enabled give min(4, 5) = 4, which is above
        // 1, so the count is 5.
        int seeAllPage = this.seeAllEnabled ? 1 : 0;
        // One page or none never gets a see-all page.
        return min > 1 ? min + seeAllPage : min;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        StringBuilder sb = new StringBuilder();
        // The last position is the see-all page only when there are at least two pages and see-all
        // is enabled, which matches how getCount adds it.
        if (getCount() > 1 && position == getCount() - 1 && this.seeAllEnabled) {
            sb.append(this.stringsManager.get(R.string.MessagesOffersSeeAllCell_SeeAll_Label));
        } else if (position != 0 || !this.hasDynamicComp) {
            // Example: with a balance, position 1 maps to rewards.get(0); without one, position 1
            // maps to rewards.get(1).
            LoyaltyAvailableReward reward = this.rewards.get(this.hasDynamicComp ? position - 1 : position);
            sb.append(reward.getRewardName());
            sb.append("\n");
            LoyaltyPlanData loyaltyPlan = this.loyaltyButler.getLoyaltyPlan(reward.getTierID());
            if (loyaltyPlan != null) {
                sb.append(loyaltyPlan.getDescription());
            }
            sb.append("\n");
            sb.append(this.planFormatter.getRewardExpirationDateString(reward.getRewardExpiration()));
        } else {
            sb.append(this.stringsManager.get(R.string.DynamicComp_RewardsLabel, this.moneyFormatter.format(this.dynamicCompBalance)));
        }
        return sb.toString();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        boolean nameHasFileFormat;
        String imageName;
        View page = this.inflater.inflate(R.layout.view_offers_card_page, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.view_offers_card_page_item_iv);
        ConstraintLayout constraintLayout = (ConstraintLayout) page.findViewById(R.id.view_offers_card_page_cl);
        CustomTextView titleView = (CustomTextView) page.findViewById(R.id.view_offers_card_page_title_tv);
        CustomTextView descriptionView = (CustomTextView) page.findViewById(R.id.view_offers_card_page_description_tv);
        CustomTextView expirationView = (CustomTextView) page.findViewById(R.id.view_offers_card_page_expiration_tv);
        if (getCount() > 1 && position == getCount() - 1 && this.seeAllEnabled) {
            // The see-all and balance pages show only a title and an icon found by resource name.
            descriptionView.setVisibility(View.GONE);
            expirationView.setVisibility(View.GONE);
            titleView.setText(this.stringsManager.get(R.string.MessagesOffersSeeAllCell_SeeAll_Label));
            imageName = this.context.getString(R.string.image_name_offers_card_see_all_icon);
            nameHasFileFormat = false;
        } else {
            if (position == 0 && this.hasDynamicComp) {
                descriptionView.setVisibility(View.GONE);
                expirationView.setVisibility(View.GONE);
                titleView.setText(this.stringsManager.get(R.string.DynamicComp_RewardsLabel, this.moneyFormatter.format(this.dynamicCompBalance)));
                imageName = this.context.getString(R.string.image_name_icon_dynamic_comp_offers_card);
                nameHasFileFormat = false;
            } else {
                LoyaltyAvailableReward loyaltyAvailableReward = this.rewards.get(this.hasDynamicComp ? position - 1 : position);
                // The description view is changed only when the tier has a plan. An empty
                // description is hidden, using the platform values 8 for GONE and 0 for VISIBLE.
                LoyaltyPlanData loyaltyPlan = this.loyaltyButler.getLoyaltyPlan(loyaltyAvailableReward.getTierID());
                if (loyaltyPlan != null) {
                    descriptionView.setVisibility(loyaltyPlan.getDescription().isEmpty() ? 8 : 0);
                    descriptionView.setText(loyaltyPlan.getDescription());
                }
                titleView.setText(loyaltyAvailableReward.getRewardName());
                String rewardExpirationDateString = this.planFormatter.getRewardExpirationDateString(loyaltyAvailableReward.getRewardExpiration());
                // An empty expiry string hides the row, so rewards without an expiry show no blank
                // line.
                if (rewardExpirationDateString.isEmpty()) {
                    expirationView.setVisibility(View.GONE);
                } else {
                    expirationView.setText(rewardExpirationDateString);
                }
                // The image name comes from a bonus plan attribute of the reward's tier instead of
                // a string resource.
                imageName = this.loyaltyButler.getBonusPlanAttribute(loyaltyAvailableReward.getTierID(), "RewardHomeCardImage");
                // Only bonus plan image names carry their file format
                nameHasFileFormat = true;
            }
        }
        ImageLoadConfig.Builder configBuilder = ImageLoadConfig.newBuilder(imageView).setImageName(imageName).setPlaceholderDrawableResourceId(R.drawable.offers_card_placeholder).setPlaceholderDrawableTintResourceId(R.color.offersCardImageTint);
        // Built after all the texts are set, so screen readers hear the page's final title,
        // description and expiry together.
        constraintLayout.setContentDescription(AppUtilsKt.getTextOrEmpty(titleView) + "\n" + AppUtilsKt.getTextOrEmpty(descriptionView) + "\n" + AppUtilsKt.getTextOrEmpty(expirationView));
        if (nameHasFileFormat) {
            configBuilder.nameIncludesImageFileFormat();
        }
        this.imageLoader.load(configBuilder.build());
        // When see-all is disabled, no page gets a click listener, so tapping does nothing.
        if (this.seeAllEnabled) {
            page.setOnClickListener(this.clickListener);
        }
        container.addView(page);
        // Marks the container as an accessibility live region, so page changes are announced to
        // screen readers.
        container.setAccessibilityLiveRegion(2);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
