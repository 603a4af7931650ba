/*
 * Runs when the user confirms removing a favorite: it passes the captured order id to the owning
 * fragment's delete tasker, and the result goes to that fragment's delete callback.
 */
package app.ui.orderhistory;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class DeleteFavoriteActionListener implements Notification.OnActionListener {
  public final FavoriteOrdersFragment owner;
  public final long orderId;

  public DeleteFavoriteActionListener(FavoriteOrdersFragment owner, long orderId) {
    this.owner = owner;
    this.orderId = orderId;
  }

  @Override
  public final void onAction() {
    FavoriteOrdersFragment owner = this.owner;
    long orderId = this.orderId;
    owner.deleteSavedOrderTasker.deleteSavedOrder(orderId, owner.deleteCallback);
  }
}
