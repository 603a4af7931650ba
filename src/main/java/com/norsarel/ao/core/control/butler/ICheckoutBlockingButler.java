package com.norsarel.ao.core.control.butler;

import com.norsarel.ao.core.model.menu.CheckoutBlockReason;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

/**
 * Interface for CheckoutBlockingButler
 */
public interface ICheckoutBlockingButler {

  /**
   * Check whether or not the current orderTime is blocked
   *
   * @return Reason why checkout is blocked, if applicable
   */
  CheckoutBlockReason isCheckoutBlocked();

  /**
   * Check whether or not the current orderTime is blocked
   *
   * @param site site in which to place orderTime
   * @param promiseTime date time in which the order should be placed
   * @return Reason why checkout is blocked, if applicable
   */
  CheckoutBlockReason isCheckoutBlocked(NoloSite site, long promiseTime);

}
