/*
 * Maps the settings list layout onto SiteListBinding. The public constructor has the data binding
 * library fill a six-slot array from the inflated tree, with the LinearLayout root in slot 0 and
 * five views at the slots VIEWS_BY_ID gives. The private constructor casts them into the
 * superclass fields. The layout has no variables, so a pass only clears dirtyFlags and
 * invalidateAll only marks one pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

/**
 * Binds layout frag_dev_settings_list: the search field, the site check box, the settings list, the reset button and the progress bar.
 */
public class SiteListBindingImpl extends SiteListBinding {

    /**
     * Slots 1 to 5 follow the superclass constructor: progress bar, reset button, search view,
     * check box, list. The list id maps to 5, so bindings[5] becomes the ListView.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.progress_bar, 1);
        VIEWS_BY_ID.put(R.id.reset_button, 2);
        VIEWS_BY_ID.put(R.id.search_view, 3);
        VIEWS_BY_ID.put(R.id.site_check_box, 4);
        VIEWS_BY_ID.put(R.id.site_list, 5);
    }

    /**
     * Layout with no variables; the dirty flag only marks a pending pass.
     */
    public long dirtyFlags = -1;

    public SiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root slot plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEWS_BY_ID));
    }

    private SiteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1], (CustomButton) bindings[2], (SearchView) bindings[3], (CheckBox) bindings[4], (ListView) bindings[5]);
        // The root's layout tag is cleared once mapped; the root then carries this binding.
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Called after the lock is released, with the flag already 1.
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
