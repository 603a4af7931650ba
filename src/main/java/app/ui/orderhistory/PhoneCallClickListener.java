/*
 * When the site cannot be dialled, shows a snackbar saying no phone app is available instead.
 * `AppUtilsKt.dialSitePhone` reports success as a boolean, and only a false result leads to the
 * notification, which is shown through the fragment it was given.
 */
package app.ui.orderhistory;

import android.view.View;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

public final class PhoneCallClickListener implements View.OnClickListener {
  public final OrderHistoryDetailsFragment fragment;
  public final NoloSite site;

  public PhoneCallClickListener(OrderHistoryDetailsFragment fragment, NoloSite site) {
    this.fragment = fragment;
    this.site = site;
  }

  @Override
  public void onClick(View v) {
    OrderHistoryDetailsFragment fragment = this.fragment;
    NoloSite site = this.site;

    // Uses the fragment's context, which `inject` supplies in fragments of this kind.
    if (!AppUtilsKt.dialSitePhone(fragment.context, site)) {

      Notification.Builder builder = new Notification.Builder(R.string.error_no_phone_app);
      builder.displayType = Notification.DisplayType.SNACKBAR;

      fragment.showNotification(builder.build(), false, null, false);
    }
  }
}
