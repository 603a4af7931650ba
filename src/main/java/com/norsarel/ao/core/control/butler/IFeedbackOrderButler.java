/*
 * Declares storage for one NoloOrder and its NoloSite awaiting feedback, set together and read
 * separately, plus a show-feedback flag.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public interface IFeedbackOrderButler {

  void setOrderForFeedback(NoloOrder orderForFeedback, NoloSite siteForFeedback);

  NoloOrder getOrderForFeedback();

  NoloSite getSiteForFeedback();

  void setFeedbackShouldShow(boolean shouldShow);

  boolean getFeedbackShouldShow();

}
