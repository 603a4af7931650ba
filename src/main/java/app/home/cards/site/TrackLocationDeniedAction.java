/*
 * Deferred analytics call that logs its category, action and label with value 0.
 * TurnOnLocationClickListener passes it to requestLocationRequirements together with
 * TrackSiteEventAction, which logs the same strings with 1.
 */
package app.home.cards.site;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 追踪位置事件动作
 * 以值 0 记录分析事件
 */
public final class TrackLocationDeniedAction implements Function0 {

    public final SiteCardViewHolder page;
    public final String category;
    public final String action;
    public final String label;

    public TrackLocationDeniedAction(SiteCardViewHolder page, String category, String action, String label) {
        this.page = page;
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public Object invoke() {
        page.analyticsHelper.trackEvent(category, action, label, 0L);
        return Unit.INSTANCE;
    }
}
