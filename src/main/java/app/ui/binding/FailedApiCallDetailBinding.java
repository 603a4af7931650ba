/*
 * Holds the views of the failed API call detail screen, found by view id, with no variables or
 * observed fields to bind. The constructor maps twenty-one slots, passes twenty of them to the
 * base class and keeps the root layout. dirtyFlags only tells whether a pass is due, and
 * executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;

/**
 * fully implemented version of {@link FailedApiCallDetailBindingBase}
 */
public class FailedApiCallDetailBinding extends FailedApiCallDetailBindingBase {

    public final ConstraintLayout root;
    /**
     * Nonzero from construction until the first executeBindings; the constructor's invalidateAll
     * sets it to 1.
     */
    public long dirtyFlags = -1;

    public FailedApiCallDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Slot count 21: index 0 is the root and 1 to 20 come from VIEWS_BY_ID; there are no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, VIEWS_BY_ID));
    }

    private FailedApiCallDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, so the slot numbers
        // jump. The container is slot 1, the clip button slot 19, and the duration label, slot 4,
        // comes last. Adding a view means updating the count above, VIEWS_BY_ID, this list and the
        // base constructor together.
        super(bindingComponent, root, 0, (ScrollView) bindings[1], (ButtonBlock) bindings[19], (CustomTextView) bindings[7], (CustomTextView) bindings[8], (CustomTextView) bindings[10], (CustomTextView) bindings[9], (CustomTextView) bindings[13], (CustomTextView) bindings[14], (CustomTextView) bindings[11], (CustomTextView) bindings[12], (CustomTextView) bindings[15], (CustomTextView) bindings[16], (CustomTextView) bindings[17], (CustomTextView) bindings[18], (ButtonBlock) bindings[20], (CustomTextView) bindings[2], (CustomTextView) bindings[5], (CustomTextView) bindings[3], (CustomTextView) bindings[6], (CustomTextView) bindings[4]);
        // Slot 0 is the root ConstraintLayout; its tag is cleared and the binding is stored on it
        // under R.id.dataBinding.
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
        // No local fields are registered, so there is never a change to react to.
        return false;
    }

    public static final SparseIntArray VIEWS_BY_ID;

    static {
        // Label views and value views get separate slots; for example, slot 2 is the status label
        // and slot 5 the status value.
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_container_sv, 1);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_status_label_tv, 2);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_timestamp_label_tv, 3);
        VIEWS_BY_ID.put(R.id.frag_error_responses_detail_duration_label_tv, 4);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_status_tv, 5);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_timestamp_tv, 6);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_duration_tv, 7);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_endpoint_label_tv, 8);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_method_tv, 9);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_endpoint_tv, 10);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_request_headers_label_tv, 11);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_request_headers_tv, 12);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_request_body_label_tv, 13);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_request_body_tv, 14);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_response_body_label_tv, 15);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_response_body_tv, 16);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_response_headers_label_tv, 17);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_response_headers_tv, 18);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_clip_bb, 19);
        VIEWS_BY_ID.put(R.id.frag_dev_failed_api_call_detail_share_bb, 20);
    }

    /**
     * This layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

}
