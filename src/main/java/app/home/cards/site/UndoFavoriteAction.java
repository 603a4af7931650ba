/*
 * Undo action for a removed favourite that checks the toggle again. Because FavoriteToggleListener
 * is still attached, this adds the site back.
 */
package app.home.cards.site;

import android.widget.CompoundButton;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * 撤销收藏动作
 * 用于恢复收藏状态
 */
public final class UndoFavoriteAction implements Notification.OnActionListener {

    public final CompoundButton toggle;

    public UndoFavoriteAction(CompoundButton toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAction() {
        toggle.setChecked(true);
    }

}
