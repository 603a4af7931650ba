/*
 * Holds the views of the developer settings screen, found by view id, with nothing to bind. The
 * layout has no variables and no observed fields, so dirtyFlags only records whether a pass is
 * due, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingLinearLayout;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * fully implemented version of {@link DevSettingsBindingBase}
 */
public class DevSettingsBinding extends DevSettingsBindingBase {

    public final SlidingLinearLayout root;
    /**
     * Nonzero from construction. The constructor's invalidateAll sets it to 1 and executeBindings
     * clears it to 0, and that is all hasPendingBindings reads.
     */
    public long dirtyFlags = -1;

    public DevSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // There are no included layouts. The slot array has 19 entries: index 0 for the root and 1
        // to 18 from VIEWS_BY_ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, VIEWS_BY_ID));
    }

    private DevSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not by index, and a
        // parameter's name need not follow its view's id. For example, slot 2,
        // frag_dev_settings_change_config_btn, goes to the parameter named editSettingsButton.
        // Check VIEWS_BY_ID before reordering.
        super(bindingComponent, root, 0, (CustomTextView) bindings[12], (CustomTextView) bindings[13], (CustomButton) bindings[2], (ButtonBlock) bindings[4], (CustomTextView) bindings[11], (CustomButton) bindings[6], (CustomTextView) bindings[10], (CustomTextView) bindings[8], (CustomButton) bindings[3], (CustomTextView) bindings[9], (CustomButton) bindings[1], (CustomButton) bindings[5], (CustomTextView) bindings[16], (CustomTextView) bindings[14], (CustomTextView) bindings[15], (Group) bindings[18], (CustomTextView) bindings[17], (SwitchCompat) bindings[7]);
        // Slot 0 is the root layout, kept here as a SlidingLinearLayout, and its tag is then
        // cleared.
        this.root = (SlidingLinearLayout) bindings[0];
        this.root.setTag(null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can find it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change can trigger a rebind.
        return false;
    }

    public static final SparseIntArray VIEWS_BY_ID;

    static {
        // Each id maps to its slot; index 0 is left for the root.
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.frag_dev_settings_edit_settings_btn, 1);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_change_config_btn, 2);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_custom_fonts, 3);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_clear_cache, 4);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_failed_calls, 5);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_crash_test_cb, 6);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_test_strings_switch, 7);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_current_customer_tv, 8);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_customer_tv, 9);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_current_config_tv, 10);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_name_tv, 11);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_ao_api_url_tv, 12);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_ao_company_code_tv, 13);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_mp_api_url_tv, 14);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_mp_company_code_tv, 15);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_log_enabled_tv, 16);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_server_timezone_tv, 17);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_preprod_group, 18);
    }

    /**
     * This layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

}
