/*
 * Declares operations to publish or cancel a notification and to set the order and site used for
 * feedback.
 */
package com.norsarel.ao.core.control.tasker.loyalty;

import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

/**
 * Interface for the NotifyFeedbackTasker.
 */
public interface INotifyFeedbackTasker {

    void publishNotification();

    void cancelNotification();

    void setOrderAndSiteForFeedback(NoloOrder order, NoloSite site);
}
