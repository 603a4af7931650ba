/*
 * Maps the custom fonts layout onto FontSettingsBinding. The public constructor has the data
 * binding library fill a five-slot array from the inflated tree, with the root in slot 0 and the
 * four views at the slots VIEWS_BY_ID assigns. The private constructor casts them into the
 * superclass fields. With no variables, a binding pass only clears dirtyFlags, and invalidateAll
 * only marks one pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * Binds layout frag_dev_settings_custom_fonts: the three font groups and the apply button.
 */
public class FontSettingsBindingImpl extends FontSettingsBinding {

    /**
     * Slots follow the superclass constructor order: 1 apply button, 2 body, 3 header, 4 title;
     * swapping two entries would hand the wrong radio group to each field.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.apply_button, 1);
        VIEWS_BY_ID.put(R.id.body_font_group, 2);
        VIEWS_BY_ID.put(R.id.header_font_group, 3);
        VIEWS_BY_ID.put(R.id.title_font_group, 4);
    }

    /**
     * Layout with no variables; the dirty flag only marks a pending pass.
     */
    public long dirtyFlags = -1;

    public FontSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEWS_BY_ID));
    }

    private FontSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomButton) bindings[1], (RadioGroup) bindings[2], (RadioGroup) bindings[3], (RadioGroup) bindings[4]);
        // The root's layout tag is cleared once mapped; the root then carries this binding.
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until the first
        // executeBindings.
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
        // Asked after the lock is released, so the pass it schedules finds the flag already set.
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
