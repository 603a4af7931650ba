/*
 * Sign-up card content that carries the click listener, which the view holder attaches to both the
 * container and the login button.
 */
package app.home.signupcard;

import android.view.View;

import app.home.cards.CardContent;

/**
 * 登录卡片模型
 * 包含登录卡片的点击监听器
 */
public class SignUpCardModel extends CardContent {

    public View.OnClickListener clickListener;

    /**
     * 构造函数
     * 
     * @param clickListener 点击监听器
     */
    public SignUpCardModel(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
