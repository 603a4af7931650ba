/*
 * Handles a site picked on the card: it replaces the card's content with a progress bar and starts
 * order setup for that site's id. The SiteCardNavigationListener it passes restores the views
 * afterwards and routes the result. For a site whose condition is 3, it also calls
 * requestNewConceptWelcome before navigating.
 */
package app.home.cards.site;

import android.view.View;

import app.order.delivery.OrderSetupNavigator;

import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 门店选择处理器
 * Function2 接口实现，处理用户选择门店的操作
 */
public final class SiteSelectionHandler implements Function2 {

    public final SiteInfoCardPage card;

    public SiteSelectionHandler(SiteInfoCardPage card) {
        this.card = card;
    }

    /**
     * 处理门店选择
     *
     * @param t1 参数1：门店信息
     * @param t2 参数2：选择来源
     * @return 始终返回 Unit
     */
    @Override
    public Object invoke(Object t1, Object t2) {
        NoloNearbySite site = (NoloNearbySite) t1;
        // The second argument must be a boxed Integer. It is passed on unchanged as the selection
        // source.
        int siteSelectedFrom = (int) t2;

        card.setContentVisibility(View.GONE);
        card.progressBar.setVisibility(View.VISIBLE);
        int condition = card.siteButler.getSiteCondition(site);
        if (condition == 3) {
            card.primingButler.requestNewConceptWelcome(card.activity, card.callback);
        }
        card.orderSetupNavigationCoordinator.navigateToOrderSetup(
                1, site.getSiteId(), null, null, null, siteSelectedFrom, null, new SiteCardNavigationListener(card));

        return Unit.INSTANCE;
    }

}
