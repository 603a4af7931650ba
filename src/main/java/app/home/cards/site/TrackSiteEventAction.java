/*
 * Deferred analytics call that logs its stored category, action and label through the view
 * holder's analyticsHelper with value 1 whenever it is invoked. The only difference from
 * TrackLocationDeniedAction is that value.
 */
package app.home.cards.site;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 追踪门店事件动作
 * 以值 1 记录分析事件
 */
public final class TrackSiteEventAction implements Function0 {

    public final SiteCardViewHolder presenter;
    public final String category;
    public final String action;
    public final String label;

    public TrackSiteEventAction(SiteCardViewHolder presenter, String category, String action, String label) {
        this.presenter = presenter;
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public Object invoke() {
        presenter.analyticsHelper.trackEvent(category, action, label, 1L);
        return Unit.INSTANCE;
    }

}
