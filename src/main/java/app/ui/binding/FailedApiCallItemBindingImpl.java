/*
 * Concrete binding for a row of four text views in a LinearLayout root, with no variables and no
 * observed fields. The constructor maps the inflated views into an array, hands them to the
 * superclass, tags the root with this binding and calls invalidateAll, which requests a rebind.
 * executeBindings then only clears dirtyFlags, so hasPendingBindings is true until that clear,
 * while setVariable and onFieldChange always return false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.databinding.ViewDevFailedApiCallsListItemBinding;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public class FailedApiCallItemBindingImpl extends ViewDevFailedApiCallsListItemBinding   {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    public long dirtyFlags = -1L;

    // Maps the view ids to their binding indices
    static {
        // Values are slots in the array mapBindings fills; slot 0, the root, needs no id entry.
        sViewsWithIds.put(R.id.view_dev_failed_api_call_list_item_method_tv, 1);
        sViewsWithIds.put(R.id.view_dev_failed_api_call_list_item_url_tv, 2);
        sViewsWithIds.put(R.id.view_dev_failed_api_call_list_item_timestamp_tv, 3);
        sViewsWithIds.put(R.id.view_dev_failed_api_call_list_item_status_tv, 4);
    }

    public FailedApiCallItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private FailedApiCallItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Per sViewsWithIds, slot 1 is the method view, 2 url, 3 timestamp and 4 status; they are
        // passed as 1, 4, 3, 2.
        super(bindingComponent, view, 0, (LinearLayout) objects[0], (CustomTextView)
                objects[1], (CustomTextView)
                objects[4], (CustomTextView)
                objects[3], (CustomTextView)
                objects[2]);
        this.rootLayout.setTag((String) null);
        // Storing the binding under R.id.dataBinding lets the data binding library find it again
        // from the root view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * Clears the dirty flags; this layout has no bound expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Returns whether this binding has pending changes to evaluate.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so nothing is ever marked dirty.
     */
    @Override
    protected boolean onFieldChange(int bindingIndex, Object variable, int variableId) {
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
