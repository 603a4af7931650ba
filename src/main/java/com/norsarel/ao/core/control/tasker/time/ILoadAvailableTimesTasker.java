/*
 * Declares loading of order time groups a number of days out, either for the cart's site and menu
 * or for a given site and menu, reported as a list or a failure notification.
 */
package com.norsarel.ao.core.control.tasker.time;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

import java.util.List;

public interface ILoadAvailableTimesTasker {

    void loadAvailableTimes(int daysOut, OnTimesLoadedCallback callback);

    void loadAvailableTimes(int daysOut, NoloSite simpleVendorSite, int menuId, OnTimesLoadedCallback callback);

    interface OnTimesLoadedCallback {
        void onSuccess(List<NoloOrderTimeGroup> timeGroupList);

        void onFailure(Notification notification);
    }

}
