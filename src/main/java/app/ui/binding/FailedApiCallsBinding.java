/*
 * Holds the two views of the failed API calls screen, an instruction text and a list, found by
 * view id. With no variables or observed fields, executeBindings only clears the pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

/**
 * fully implemented version of {@link FailedApiCallsBindingBase}
 */
public class FailedApiCallsBinding extends FailedApiCallsBindingBase {

    public final ConstraintLayout root;
    /**
     * Nonzero until the first executeBindings; invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    public FailedApiCallsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the instruction text at 1 and the list at 2, as listed in
        // VIEWS_BY_ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_BY_ID));
    }

    private FailedApiCallsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomTextView) bindings[1], (ListView) bindings[2]);
        // Slot 0 is the root ConstraintLayout, whose tag is cleared before the binding is stored
        // on the view.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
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
        // Nothing is registered, so no field change requests a rebind.
        return false;
    }

    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_calls_instruction_tv, 1);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_calls_list_lv, 2);
    }

    /**
     * This layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

}
