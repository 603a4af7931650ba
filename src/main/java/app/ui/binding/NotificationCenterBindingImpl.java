/*
 * Maps the notification center layout onto NotificationCenterBinding. The public constructor has
 * the data binding library fill a seven-slot array from the inflated tree, with the
 * ConstraintLayout root in slot 0 and six views at the slots VIEWS_BY_ID gives. The private
 * constructor casts each view into its superclass field. The layout has no variables, so a pass
 * only clears dirtyFlags and invalidateAll only marks one pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

/**
 * Binds layout frag_notification_center: the push and in-app message switches, their groups and the data sharing text.
 */
public class NotificationCenterBindingImpl extends NotificationCenterBinding {

    /**
     * Slot order is the superclass argument order: 1 text, 2 and 4 groups, 3, 5 and 6 switches.
     * For instance, the promotions group id goes to 4, so bindings[4] is cast to Group.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.frag_notification_center_data_sharing_opt_in_tv, 1);
        VIEWS_BY_ID.put(R.id.frag_notification_center_order_status_g, 2);
        VIEWS_BY_ID.put(R.id.frag_notification_center_order_status_push_notifications_sc, 3);
        VIEWS_BY_ID.put(R.id.frag_notification_center_promotions_g, 4);
        VIEWS_BY_ID.put(R.id.frag_notification_center_promotions_in_app_msg_sc, 5);
        VIEWS_BY_ID.put(R.id.frag_notification_center_promotions_push_notifications_sc, 6);
    }

    /**
     * Layout with no variables; the dirty flag only marks a pending pass.
     */
    public long dirtyFlags = -1;

    public NotificationCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEWS_BY_ID));
    }

    private NotificationCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot holding a view of a different type than its cast throws ClassCastException here,
        // during construction.
        super(bindingComponent, root, 0, (CustomTextView) bindings[1], (Group) bindings[2], (SwitchCompat) bindings[3], (Group) bindings[4], (SwitchCompat) bindings[5], (SwitchCompat) bindings[6]);
        // The root's layout tag is cleared once mapped; the root then carries this binding.
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // True from construction until executeBindings sets 0, since dirtyFlags starts at -1
            // and invalidateAll sets it to 1.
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
