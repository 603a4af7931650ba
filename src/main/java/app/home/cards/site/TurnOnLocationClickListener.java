/*
 * When the site card's turn-on control is clicked, asks primingButler to request location
 * requirements for the page's activity. It hands over two analytics actions built from the same
 * priming category, action and label strings.
 */
package app.home.cards.site;

import android.view.View;

import com.unionjoints.engage.R;

/**
 * 开启位置点击监听器
 * 处理开启位置权限的点击事件
 */
public final class TurnOnLocationClickListener implements View.OnClickListener {

    public final SiteCardViewHolder page;

    public TurnOnLocationClickListener(SiteCardViewHolder page) {
        this.page = page;
    }

    /**
     * 处理位置开启点击事件
     * 请求位置权限和设置
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        final String category = page.context.getString(R.string.analytics_category_priming);
        final String action = page.context.getString(R.string.analytics_action_priming_location);
        final String label = page.context.getString(R.string.analytics_label_site_card_turn_on);
        // The first action logs value 1 and the second logs 0. Which one runs, and when, is up to
        // requestLocationRequirements.
        page.primingButler.requestLocationRequirements(page.activity, false,
                new TrackSiteEventAction(page, category, action, label),
                new TrackLocationDeniedAction(page, category, action, label));
    }

}
