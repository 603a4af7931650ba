/*
 * Continues a reorder once company settings have loaded. A site without online payments goes
 * straight to pay-in-store and time fetching, while other sites load the customer's payments and
 * PaymentSelectionCallback handles the choice. A load failure reports a settings error through the
 * reorder listener.
 */
package app.checkin.payment;

import app.orderhistory.card.OrderFailureHandler;

import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

public class SettingsLoadedCallback implements ILoadSettingsTasker.LoadSettingsCallback {

    public final ReorderTasker reorderTasker;

    public SettingsLoadedCallback(ReorderTasker reorderTasker) {
        this.reorderTasker = reorderTasker;
    }

    @Override
    public void onSuccess(SettingsSet settingsSet) {

        // The site comes from the tasker's siteResult, which must already be set.
        NoloSite site = reorderTasker.siteResult.getSite();
        int siteId = site.getId();

        if (!reorderTasker.settingsButler.doesSiteUseOnlinePayments(siteId)) {
            ReorderTasker.selectPayInStore(reorderTasker);
            ReorderTasker.fetchAvailableTimes(reorderTasker);
        } else {
            boolean showExpiredPayments = reorderTasker.settingsButler.siteUsesConnectedPayments(site);
            // Both flags follow connected payments: with them, selectPayment gets
            // showExistingPayment false and fetchPayment true; without them, it gets true and
            // false.
            boolean filterExpiredPayments = showExpiredPayments;
            reorderTasker.loadPaymentsCoordinator.selectPayment(
                    !showExpiredPayments,
                    filterExpiredPayments,
                    new PaymentSelectionCallback(reorderTasker)
            );
        }
    }

    @Override
    public void onFailure() {
        Notification notification = new Notification.Builder(R.string.Error_CompanySettings_Load_Failure_Body).build();
        ((OrderFailureHandler) reorderTasker.listener).handle(notification);
    }
}
