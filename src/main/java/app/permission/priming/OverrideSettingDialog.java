/*
 * Lets the user type a replacement value for one named setting and saves it through the settings
 * butler. Callers set setting, settingName and optionally listener before showing the dialog.
 * onCreateDialog shows settingName as the title and wires the Save and Cancel buttons to
 * OverrideSettingSubmitListener and OverrideSettingCancelListener. onActivityCreated asks for the
 * soft keyboard so typing can start at once.
 */
package app.permission.priming;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class OverrideSettingDialog extends NotificationMessageDialogFragment {

    /* Inner Interfaces */
    public interface OnOverrideListener {
        void onOverridden();
    }

    /* Method Members */
    // Submit Button Clicked
    public View.OnClickListener submitListener = new OverrideSettingSubmitListener(this);

    // Cancel Button Clicked
    public View.OnClickListener cancelListener = new OverrideSettingCancelListener(this);

    /* Class Members */
    @Inject public ISettingsButler settingsButler;

    /**
     * Called after Save passes the new value to the butler; it may stay null.
     */
    public OnOverrideListener listener;

    /**
     * Supplies the data type for the new value. If it is null, Save stores nothing and just
     * dismisses.
     */
    public Setting setting;

    /**
     * Used both as the title and as the key passed to overrideSetting, so unless it is replaced,
     * the value is saved under the literal name Setting.
     */
    public String settingName = "Setting";

    /**
     * Assigned in onCreateDialog; the submit listener reads its text as the new value.
     */
    public FloatingEditText valueEditText;

    /**
     * no-arg constructor needed for fragment re-creation
     */
    public OverrideSettingDialog() {
        // The @Inject field is filled by hand from the component providers.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        strings = component.provideStringsManagerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window can be null, so the request is guarded; SOFT_INPUT_STATE_VISIBLE shows the
        // keyboard when the dialog window takes focus.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * The suppression covers the fixed English hint and button labels below, which do not go
     * through the strings manager.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity act = requireActivity();

        // Start with an alert dialog
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act, R.style.AlohaMessageDialogStyle);
        final LinearLayout view = (LinearLayout) act.getLayoutInflater()
                .inflate(R.layout.frag_override_setting_dialog, null);
        builder.setView(view);

        valueEditText = view.findViewById(R.id.frag_override_setting_fet);
        CustomTextView titleText = view.findViewById(R.id.frag_override_setting_title_tv);
        Button submitButton = view.findViewById(R.id.frag_override_setting_submit_btn);
        Button cancelButton = view.findViewById(R.id.frag_override_setting_cancel_btn);

        titleText.setText(settingName);
        valueEditText.setHint("Enter New Setting");
        // Ties the keyboard's done action to the Save button.
        valueEditText.setKeyboardDoneListener(submitButton);

        submitButton.setText("Save");
        submitButton.setOnClickListener(submitListener);

        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(cancelListener);

        return builder.create();
    }

}
