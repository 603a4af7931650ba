/*
 * Binds the developer config layout to fifteen views and hands them, in a fixed order, to
 * SpinnerFormBindingBase. The public constructor lets the data binding library walk the inflated
 * tree and fill a sixteen-slot array, with the root in slot 0 and each view id at the slot
 * VIEWS_BY_ID gives it. The private constructor then casts every slot to the type its superclass
 * parameter expects. The layout has no variables or observed fields, so a binding pass only clears
 * dirtyFlags, and invalidateAll only marks one as pending and asks for it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * fully implemented version of {@link SpinnerFormBindingBase}, for layout frag_dev_settings_config
 */
public class DevSettingsConfigBinding extends SpinnerFormBindingBase {

    /**
     * Slot numbers 1 to 15 must match the argument order of the private constructor; for example
     * the spinner id maps to 13, so bindings[13] is cast to Spinner and passed as the spinner
     * argument.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_begin_gl, 1);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_ao_api_url_tv, 2);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_ao_company_code_tv, 3);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_apply_btn, 4);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_current_tv, 5);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_details_group, 6);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_divider, 7);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_log_enabled_tv, 8);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_mp_api_url_tv, 9);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_mp_company_code_tv, 10);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_name_tv, 11);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_server_timezone_tv, 12);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_spinner, 13);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_title_tv, 14);
        VIEWS_BY_ID.put(R.id.frag_dev_settings_config_end_gl, 15);
    }

    /**
     * Layout with no variables; the dirty flag only marks a pending pass.
     */
    public long dirtyFlags = -1;

    public DevSettingsConfigBinding(DataBindingComponent bindingComponent, View root) {
        // The size 16 covers slot 0 for the root plus slots 1 to 15 from VIEWS_BY_ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEWS_BY_ID));
    }

    private DevSettingsConfigBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Guideline) bindings[1], (CustomTextView) bindings[2], (CustomTextView) bindings[3], (CustomButton) bindings[4], (CustomTextView) bindings[5], (Group) bindings[6], (View) bindings[7], (CustomTextView) bindings[8], (CustomTextView) bindings[9], (CustomTextView) bindings[10], (CustomTextView) bindings[11], (CustomTextView) bindings[12], (Spinner) bindings[13], (CustomTextView) bindings[14], (Guideline) bindings[15]);
        // The root's layout tag is cleared once mapped; the root then carries this binding.
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the first pass pending right away, so hasPendingBindings is true from construction
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views; clearing the flag under the same lock its
            // readers use is the whole pass.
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
        // The rebind is requested outside the lock and after the flag is set, so the pass it
        // schedules finds the binding dirty.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
