/*
 * Declares loading company-wide settings, loading one site's settings for a menu, and forcing a
 * reload, each answered with a SettingsSet or a failure.
 */
package com.norsarel.ao.core.control.tasker.settings;

import com.norsarel.ao.core.model.settings.SettingsSet;

public interface ILoadSettingsTasker {
    void forceReloadSettings(LoadSettingsCallback loadSettingsCallback);

    void loadCompanySettings(LoadSettingsCallback loadSettingsCallback);

    void loadSiteSettings(int siteId, int menuId, LoadSettingsCallback loadSettingsCallback);

    interface LoadSettingsCallback {
        void onSuccess(SettingsSet settingsSet);

        void onFailure();
    }
}
