/*
 * Binds the setting row layout onto SettingListItemBinding. The public constructor has the data
 * binding library fill a three-slot array from the inflated row, with the root in slot 0, the name
 * text in slot 1 and the type text in slot 2. The private constructor hands both texts to the
 * superclass. With no variables, a pass only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.databinding.SettingListItemBinding;
import com.unionjoints.engage.R;

/**
 * Binds layout setting_list_item: the row, its name text at slot 1 and its type text at slot 2.
 */
public class SettingItemBindingImpl extends SettingListItemBinding {

    /**
     * The name and type ids must keep slots 1 and 2, the order in which the superclass constructor
     * takes them.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.setting_list_item_name_tv, 1);
        VIEWS_BY_ID.put(R.id.setting_list_item_type_tv, 2);
    }

    /**
     * Layout with no variables; the dirty flag only marks a pending pass.
     */
    public long dirtyFlags = -1;

    public SettingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_BY_ID));
    }

    private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        // The root's layout tag is cleared once mapped; the root then carries this binding.
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks one pass pending, so hasPendingBindings is true until it runs.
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
        // No observable fields are registered, so there is never a change to report.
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
