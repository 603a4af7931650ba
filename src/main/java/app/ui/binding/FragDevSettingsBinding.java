/*
 * Exposes the developer settings layout's eighteen views as final fields for the screen's code to
 * read and wire: text views for the current config and customer details, several buttons, a clear
 * cache block, a group and a switch. A subclass passes every view to the protected constructor
 * once, so the fields never change for the life of the binding. The two inflate methods let the
 * data binding library inflate the layout with its default component and return the binding it
 * maps to it. The one-argument form inflates without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * Views of the developer settings screen (layout frag_dev_settings), one field per view id; no variables.
 */
public abstract class FragDevSettingsBinding extends ViewDataBinding {

    public final CustomTextView fragDevSettingsAoApiUrlTv;

    public final CustomTextView fragDevSettingsAoCompanyCodeTv;

    public final CustomButton fragDevSettingsChangeConfigBtn;

    /**
     * Typed as ButtonBlock, unlike the other buttons here, which are CustomButton.
     */
    public final ButtonBlock fragDevSettingsClearCache;

    public final CustomTextView fragDevSettingsConfigNameTv;

    public final CustomButton fragDevSettingsCrashTestCb;

    public final CustomTextView fragDevSettingsCurrentConfigTv;

    public final CustomTextView fragDevSettingsCurrentCustomerTv;

    public final CustomButton fragDevSettingsCustomFonts;

    public final CustomTextView fragDevSettingsCustomerTv;

    public final CustomButton fragDevSettingsEditSettingsBtn;

    public final CustomButton fragDevSettingsFailedCalls;

    public final CustomTextView fragDevSettingsLogEnabledTv;

    public final CustomTextView fragDevSettingsMpApiUrlTv;

    public final CustomTextView fragDevSettingsMpCompanyCodeTv;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one call
     * shows or hides all of them.
     */
    public final Group fragDevSettingsPreprodGroup;

    public final CustomTextView fragDevSettingsServerTimezoneTv;

    /**
     * Its checked state is not bound here, so code outside this class reads and sets it.
     */
    public final SwitchCompat fragDevSettingsTestStringsSwitch;

    /**
     * The parameter order is the contract with the subclass that casts each mapped view.
     * _localFieldCount goes to ViewDataBinding and sizes its observed-field slots.
     */
    protected FragDevSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView fragDevSettingsAoApiUrlTv, CustomTextView fragDevSettingsAoCompanyCodeTv, CustomButton fragDevSettingsChangeConfigBtn, ButtonBlock fragDevSettingsClearCache, CustomTextView fragDevSettingsConfigNameTv, CustomButton fragDevSettingsCrashTestCb, CustomTextView fragDevSettingsCurrentConfigTv, CustomTextView fragDevSettingsCurrentCustomerTv, CustomButton fragDevSettingsCustomFonts, CustomTextView fragDevSettingsCustomerTv, CustomButton fragDevSettingsEditSettingsBtn, CustomButton fragDevSettingsFailedCalls, CustomTextView fragDevSettingsLogEnabledTv, CustomTextView fragDevSettingsMpApiUrlTv, CustomTextView fragDevSettingsMpCompanyCodeTv, Group fragDevSettingsPreprodGroup, CustomTextView fragDevSettingsServerTimezoneTv, SwitchCompat fragDevSettingsTestStringsSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragDevSettingsAoApiUrlTv = fragDevSettingsAoApiUrlTv;
        this.fragDevSettingsAoCompanyCodeTv = fragDevSettingsAoCompanyCodeTv;
        this.fragDevSettingsChangeConfigBtn = fragDevSettingsChangeConfigBtn;
        this.fragDevSettingsClearCache = fragDevSettingsClearCache;
        this.fragDevSettingsConfigNameTv = fragDevSettingsConfigNameTv;
        this.fragDevSettingsCrashTestCb = fragDevSettingsCrashTestCb;
        this.fragDevSettingsCurrentConfigTv = fragDevSettingsCurrentConfigTv;
        this.fragDevSettingsCurrentCustomerTv = fragDevSettingsCurrentCustomerTv;
        this.fragDevSettingsCustomFonts = fragDevSettingsCustomFonts;
        this.fragDevSettingsCustomerTv = fragDevSettingsCustomerTv;
        this.fragDevSettingsEditSettingsBtn = fragDevSettingsEditSettingsBtn;
        this.fragDevSettingsFailedCalls = fragDevSettingsFailedCalls;
        this.fragDevSettingsLogEnabledTv = fragDevSettingsLogEnabledTv;
        this.fragDevSettingsMpApiUrlTv = fragDevSettingsMpApiUrlTv;
        this.fragDevSettingsMpCompanyCodeTv = fragDevSettingsMpCompanyCodeTv;
        this.fragDevSettingsPreprodGroup = fragDevSettingsPreprodGroup;
        this.fragDevSettingsServerTimezoneTv = fragDevSettingsServerTimezoneTv;
        this.fragDevSettingsTestStringsSwitch = fragDevSettingsTestStringsSwitch;
    }

    public static FragDevSettingsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root; it gets no layout
        // parameters from a parent until it is added to one.
        return inflate(inflater, null, false);
    }

    public static FragDevSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, the caller must attach the returned root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.frag_dev_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
