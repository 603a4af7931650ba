/*
 * Opens the phone dialer for the site shown on the card and shows a snackbar if that fails. Clicks
 * are ignored until the card has a nearbySite.
 */
package app.home.cards.site;

import android.content.Intent;
import android.view.View;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.unionjoints.engage.R;

/**
 * 拨打电话点击监听器
 * 处理拨打门店电话的点击事件
 */
public final class CallSiteClickListener implements View.OnClickListener {

    public final SiteInfoCardPage card;

    public CallSiteClickListener(SiteInfoCardPage card) {
        this.card = card;
    }

    /**
     * 处理拨打电话点击事件
     * 打开系统拨号应用并传入门店电话
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        if (card.nearbySite != null) {
            try {
                // ACTION_DIAL opens the dialer with the number from siteFormatter's phone URI
                // filled in, without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, card.siteFormatter.getPhoneUri(card.nearbySite.getSite()));
                card.context.startActivity(intent);
            } catch (Exception e) {
                // Any exception from building or starting the intent ends here. The card's context
                // must be a BaseActivity, or this cast throws.
                BaseActivity activity = (BaseActivity) card.context;
                Notification.Builder builder = new Notification.Builder(R.string.error_no_phone_app);
                builder.displayType = Notification.DisplayType.SNACKBAR;
                activity.showNotification(builder.build(), false, false);
            }
        }
    }
}
