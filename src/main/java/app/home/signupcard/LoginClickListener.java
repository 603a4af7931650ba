package app.home.signupcard;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.NavigationArgs;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

/**
 * 登录点击监听器
 * 用于处理登录卡片的点击事件
 */
public final class LoginClickListener implements View.OnClickListener {

    public final Card.CardCallback listener;

    public LoginClickListener(Card.CardCallback listener) {
        this.listener = listener;
    }

    /**
     * 处理点击事件
     * 触发登录导航事件
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // With a null callback the click does nothing. A non-null callback must be a
        // CardEventHandler, or the cast throws ClassCastException.
        if (listener != null) {
            ((CardEventHandler) listener).onNavigate(NavEvent.SIGN_UP_CARD_LOG_IN_BUTTON_PRESSED,
                    new NavigationArgs(NavEvent.SIGN_UP_CARD_LOG_IN_SUCCESSFUL, false));
        }
    }
}
