/*
 * Save handler for the override dialog. It wraps the typed text in a new Setting with the
 * original's data type, stores it under settingName, then notifies the listener.
 */
package app.permission.priming;

import android.view.View;

import com.norsarel.ao.core.model.settings.Setting;

public final class OverrideSettingSubmitListener implements View.OnClickListener {
    public final OverrideSettingDialog dialog;

    public OverrideSettingSubmitListener(OverrideSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        OverrideSettingDialog dialog = this.dialog;
        Setting originalSetting = dialog.setting;

        // With no original setting there is no data type to copy, so nothing is saved or reported,
        // yet the dialog still closes below.
        if (originalSetting != null) {
            Setting newSetting = new Setting(originalSetting.dataType, dialog.valueEditText.getText());

            dialog.settingsButler.overrideSetting(dialog.settingName, newSetting);

            OverrideSettingDialog.OnOverrideListener listener = dialog.listener;
            if (listener != null) {
                listener.onOverridden();
            }
        }

        dialog.dismiss();
    }
}
