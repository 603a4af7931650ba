/*
 * Nearby-site card that rebuilds its content only when location availability changes between
 * loads. Its single PresenterCallbacks goes into every SiteCardModel it creates, so listeners
 * holding the model can reach this presenter and the CardCallback saved by the latest load. load
 * reads the context that initialize sets.
 */
package app.home.cards.site;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;

/**
 * 门店卡片展示器
 * 负责门店卡片的加载和显示逻辑
 */
public class SiteCardPresenter extends Card {

    /**
     * Location state seen at the last rebuild. It stays null until the first load, so that load
     * always sets content.
     */
    public Boolean locationEnabled;
    public CardCallback listener;
    public SiteCardModel.Callbacks callbacks;

    /**
     * 构造函数
     * 
     * @param viewType 视图类型
     */
    public SiteCardPresenter(int viewType) {
        super(viewType);
        callbacks = new PresenterCallbacks();
        content = new SiteCardModel(callbacks);
    }

    /**
     * 初始化方法
     * 获取依赖注入实例
     */
    @Override
    public void initialize() {
        context = AppUtilsKt.provideContext(((DaggerEngageComponent) EngageDaggerManager.getInjector()).engageModule);
    }

    /**
     * 加载门店卡片
     * 检查位置状态是否变化，如果变化则更新卡片内容
     * 
     * @param listener 卡片回调监听器
     */
    @Override
    public void load(CardCallback listener) {
        this.listener = listener;
        boolean currentLocationEnabled = AppUtilsKt.isLocationEnabled(context);
        Boolean locationEnabled = this.locationEnabled;
        // If location availability is unchanged, the card reports loaded with changed set to false
        // and keeps its current content.
        if (locationEnabled != null && locationEnabled == currentLocationEnabled) {
            changed = false;
            ready = true;
            ((CardEventHandler) listener).onLoaded();
        } else {
            this.locationEnabled = currentLocationEnabled;
            // The new model reuses the same callbacks, so listeners created earlier still reach
            // this presenter.
            setContent(new SiteCardModel(callbacks), listener);
        }
    }

    /**
     * 获取视图类型
     * 
     * @return 视图类型代码（11）
     */
    @Override
    public int getViewType() {
        return 11;
    }

    /**
     * 与本展示器绑定的卡片回调，监听器通过它取得卡片回调监听器
     */
    public class PresenterCallbacks implements SiteCardModel.Callbacks {

        public final SiteCardPresenter presenter = SiteCardPresenter.this;
    }

}
