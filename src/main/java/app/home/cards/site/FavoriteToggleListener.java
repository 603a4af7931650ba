/*
 * Keeps a site's favourite state in step with a toggle and announces changes on the card's bus.
 * Checking the toggle asks the coordinator to add the site, then either posts FAVORITE_ADDED or
 * resets the toggle and posts an alert. Unchecking it removes the site, posts FAVORITE_REMOVED and
 * shows a snackbar whose undo checks the toggle again, which runs the add path once more.
 */
package app.home.cards.site;

import android.widget.CompoundButton;

import app.cart.alert.NotificationHolder;
import app.cart.favorite.FavoriteSiteHolder;

import com.norsarel.ao.core.model.site.FavoriteSite;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.unionjoints.engage.R;

/**
 * 收藏切换监听器
 * 处理用户点击收藏按钮的事件
 */
public final class FavoriteToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SiteInfoCardPage card;

    public FavoriteToggleListener(SiteInfoCardPage card) {
        this.card = card;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A fresh FavoriteSite wrapping nearbySite is built on every change and used by both the
        // add path and the remove path.
        FavoriteSite favoriteSite = new FavoriteSite(card.nearbySite);
        if (isChecked) {
            // Success is the boolean that isFavoriteSite returns when passed false. A false result
            // leads to the reset and the too-many-favourites alert below.
            boolean addedSuccessfully = card.setFavoriteSitesCoordinator.isFavoriteSite(favoriteSite, false);
            if (addedSuccessfully) {
                card.bus.post(new FavoriteSiteHolder(card.nearbySite,
                        FavoriteSiteHolder.FavoriteChangeType.FAVORITE_ADDED));
            } else {
                // On a failed add the toggle is reset to unchecked with this listener detached, so
                // the remove branch does not run.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
                card.bus.post(new NotificationHolder(new Notification.Builder(
                        R.string.Locations_TooManyFavoritesAlert_Body)
                        .build()));
            }
        } else {
            card.setFavoriteSitesCoordinator.updateFavoriteSite(favoriteSite);
            card.bus.post(new FavoriteSiteHolder(card.nearbySite,
                    FavoriteSiteHolder.FavoriteChangeType.FAVORITE_REMOVED));
            BaseActivity activity = (BaseActivity) card.context;
            Notification.Builder builder = new Notification.Builder(
                    R.string.Notification_Favorite_Site_Removed);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            builder.confirmStringResource = R.string.Notification_Action_Undo;
            // Undo calls setChecked(true) while this listener is still attached, so the add path
            // runs again and can fail again.
            builder.actionOnConfirm = new UndoFavoriteAction(buttonView);
            activity.showNotification(builder.build(), false, false);
        }
    }

}
