/*
 * Shows a sign-up card while the user is not authenticated. load compares that state with whether
 * content is set. It then adds content whose click listener starts login navigation, removes the
 * content, or reports loaded without change. load relies on customerButler, which initialize fills
 * in.
 */
package app.home.signupcard;

import android.view.View;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;

import javax.inject.Inject;

/**
 * 登录/注册卡片展示器
 * 负责管理登录卡片的加载和显示逻辑
 */
public class SignUpCardPresenter extends Card {

    /**
     * Set in initialize from the component's provider, not by injection into this object.
     */
    @Inject
    public ICustomerButler customerButler;      // 顾客管理持有者

    /**
     * 构造函数
     * 
     * @param viewType 视图类型
     */
    public SignUpCardPresenter(int viewType) {
        super(viewType);
    }

    /**
     * 初始化方法
     * 获取依赖注入实例
     */
    @Override
    public void initialize() {
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(engageComponent.engageModule);
        customerButler = engageComponent.provideCustomerButlerProvider.get();
    }

    /**
     * 加载登录卡片
     * 在用户未登录且没有内容时显示登录卡片
     * 
     * @param listener 卡片回调监听器
     */
    @Override
    public void load(CardCallback listener) {
        final boolean cardShouldBeVisible = !customerButler.isUserAuthenticated();
        // Non-null content is taken to mean the card is currently shown.
        final boolean cardIsVisible = content != null;

        // Should show but hidden: add content. Shown but should not be: remove it. When both are
        // true or both are false, nothing changes.
        if (cardShouldBeVisible && !cardIsVisible) {
            final View.OnClickListener btnListener = new LoginClickListener(listener);
            setContent(new SignUpCardModel(btnListener), listener);
        } else if (cardIsVisible && !cardShouldBeVisible) {
            removeContent(listener);
        } else {
            changed = false;
            ready = true;
            ((CardEventHandler) listener).onLoaded();
        }
    }

    /**
     * 获取视图类型
     * 
     * @return 视图类型代码（3）
     */
    @Override
    public int getViewType() {
        return 3;
    }

}
