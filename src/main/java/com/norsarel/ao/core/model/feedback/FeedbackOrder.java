/*
 * Mutable holder that pairs an order with its site, plus a feedback flag that starts false and
 * only changes through setShouldShow.
 */
package com.norsarel.ao.core.model.feedback;

import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public class FeedbackOrder {
    public NoloOrder order;
    public NoloSite site;
    private boolean showFeedback = false;

    public NoloOrder getOrder() {
        return order;
    }

    public NoloSite getSite() {
        return site;
    }

    public void setOrder(NoloOrder order) {
        this.order = order;
    }

    public void setShouldShow(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public void setSite(NoloSite site) {
        this.site = site;
    }

    public boolean shouldShow() {
        return showFeedback;
    }
}
