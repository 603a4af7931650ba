/*
 * Site card content that carries only the callbacks object. Listeners cast it to
 * PresenterCallbacks to reach the presenter.
 */
package app.home.cards.site;

import app.home.cards.CardContent;

/**
 * 门店卡片模型
 * 包含门店卡片的回调接口
 */
public class SiteCardModel extends CardContent {

    /**
     * 门店卡片回调接口
     */
    public interface Callbacks { }

    public Callbacks callbacks;

    /**
     * 构造函数
     * 
     * @param callbacks 回调接口
     */
    public SiteCardModel(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

}
