/*
 * Adds named fields over FragDevSettingsBinding for sixteen of the developer settings views, which
 * the constructor also passes on unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;

abstract public class DevSettingsBindingBase extends FragDevSettingsBinding {

    /**
     * Set to 0 in the static block below.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final CustomTextView cacheUrlText;

    public final CustomTextView companyCodeText;

    /**
     * editSettingsButton, customFontsButton, clearCacheButton, failedCallsButton and
     * crashTestButton are CustomButton views. Which layout id each one holds is decided by the
     * casts in DevSettingsBinding.
     */
    public final CustomButton editSettingsButton;

    /**
     * Typed as ButtonBlock while the other buttons are CustomButton, so its cast in the subclass
     * must stay ButtonBlock.
     */
    public final ButtonBlock changeConfigButton;

    public final CustomTextView currentCustomerText;

    public final CustomButton customFontsButton;

    public final CustomButton clearCacheButton;

    public final CustomTextView currentConfigText;

    public final CustomButton failedCallsButton;

    public final CustomButton crashTestButton;

    public final CustomTextView customerText;

    public final CustomTextView apiUrlText;

    public final CustomTextView logEnabledText;

    /**
     * A ConstraintLayout Group, which applies its visibility changes to all the views it
     * references.
     */
    public final Group preprodGroup;

    public final CustomTextView serverTimezoneText;

    /**
     * A SwitchCompat, cast from slot 7 in the subclass.
     */
    public final SwitchCompat testStringsSwitch;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The arguments come in the order of the view ids and are all passed on to
     * {@link FragDevSettingsBinding}; the config name and second API url text views are not kept
     * here. Many arguments reach fields whose names differ from the id they come from.
     */
    public DevSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView cacheUrlText, CustomTextView companyCodeText, CustomButton editSettingsButton, ButtonBlock changeConfigButton, CustomTextView currentCustomerText, CustomButton customFontsButton, CustomTextView configNameText, CustomTextView mpApiUrlText, CustomButton clearCacheButton, CustomTextView currentConfigText, CustomButton failedCallsButton, CustomButton crashTestButton, CustomTextView customerText, CustomTextView apiUrlText, CustomTextView logEnabledText, Group preprodGroup, CustomTextView serverTimezoneText, SwitchCompat testStringsSwitch) {
        // All eighteen views go to FragDevSettingsBinding in the order received, so the parameter
        // order here and there must stay the same.
        super(_bindingComponent, _root, _localFieldCount, cacheUrlText, companyCodeText, editSettingsButton, changeConfigButton, currentCustomerText, customFontsButton, configNameText, mpApiUrlText, clearCacheButton, currentConfigText, failedCallsButton, crashTestButton, customerText, apiUrlText, logEnabledText, preprodGroup, serverTimezoneText, testStringsSwitch);
        // The fields below refer to the same view objects passed to the superclass, not to copies.
        this.cacheUrlText = cacheUrlText;
        this.companyCodeText = companyCodeText;
        this.editSettingsButton = editSettingsButton;
        this.changeConfigButton = changeConfigButton;
        this.currentCustomerText = currentCustomerText;
        this.customFontsButton = customFontsButton;
        this.clearCacheButton = clearCacheButton;
        this.currentConfigText = currentConfigText;
        this.failedCallsButton = failedCallsButton;
        this.crashTestButton = crashTestButton;
        this.customerText = customerText;
        this.apiUrlText = apiUrlText;
        this.logEnabledText = logEnabledText;
        this.preprodGroup = preprodGroup;
        this.serverTimezoneText = serverTimezoneText;
        this.testStringsSwitch = testStringsSwitch;
    }

}
