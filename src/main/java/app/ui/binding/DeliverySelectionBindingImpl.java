package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;
import app.navigation.NavEvent;
import com.norsarel.ao.core.ui.base.model.NavigateClickListener;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.IconButton;
import com.unionjoints.engage.R;

public class DeliverySelectionBindingImpl extends AbstractDeliverySelectionBinding   {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    /**
     * Starts at all bits set so the first pending check reports dirty before invalidateAll() runs.
     */
    public long dirtyFlags = -1L;

    // Maps the view ids to their binding indices
    static {
        sViewsWithIds.put(R.id.top_space_gl, 3);
        sViewsWithIds.put(R.id.view_delivery_selection_message_header_tv, 4);
        sViewsWithIds.put(R.id.view_delivery_selection_message_body_tv, 5);
    }

    public DeliverySelectionBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Six binding slots: root, the two buttons, and the three views mapped below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private DeliverySelectionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 2, (Guideline) objects[3], (CustomTextView) objects[5],
                (IconButton) objects[2], (CustomTextView) objects[4], (IconButton) objects[1]);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((String) null);
        this.acceptButton.setTag((String) null);
        this.declineButton.setTag((String) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    /**
     * Rebinds the click listeners and the visibility of the accept button.
     */
    @Override
    protected void executeBindings() {
        // Take and clear the pending dirty flags
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int acceptButtonVisibility = 0;
        DeliverySelectionViewModel viewModel = this.viewModel;
        SparseIntArray viewModelSectionVisibilityLiveDataValue = null;
        NavigateClickListener viewModelFindSitesClick = null;
        NavigateClickListener viewModelReturnHomeClick;
        // Bit 1 means the model changed, bit 2 the visibility live data changed, bit 4 a full
        // rebind; 7 means any of them.
        if ((dirtyFlags & 7) != 0) {
            // Listeners are rebuilt only when the model itself changed (bits 1 or 4), not on a
            // visibility-only change.
            if ((dirtyFlags & 5) != 0 && viewModel != null) {
                viewModelFindSitesClick = new NavigateClickListener(viewModel, NavEvent.DELIVERY_FIND_SITES_PRESSED);
                viewModelReturnHomeClick = new NavigateClickListener(viewModel, NavEvent.DELIVERY_RETURN_HOME_PRESSED);
            } else {
                viewModelFindSitesClick = null;
                viewModelReturnHomeClick = null;
            }
            // The observation is re-registered every time, so a new model's live data replaces the
            // old one and a null model drops it.
            LiveData viewModelSectionVisibilityLiveData = viewModel != null ? viewModel.getSectionVisibilityLiveData() : null;
            // Observe the live data
            updateLiveDataRegistration(1, viewModelSectionVisibilityLiveData);

            if (viewModelSectionVisibilityLiveData != null) {
                viewModelSectionVisibilityLiveDataValue = (SparseIntArray) viewModelSectionVisibilityLiveData.getValue();
            }

            if (viewModelSectionVisibilityLiveDataValue != null) {
                // Visibility comes from entry 6 of the map; a missing entry, or a null map or
                // model, leaves 0, which is VISIBLE.
                acceptButtonVisibility = viewModelSectionVisibilityLiveDataValue.get(6);
            }
        } else {
            viewModelReturnHomeClick = null;
        }
        // With a null model both listeners are cleared to null, so stale navigation cannot fire.
        if ((dirtyFlags & 5) != 0) {
            this.acceptButton.setOnClickListener(viewModelFindSitesClick);
            this.declineButton.setOnClickListener(viewModelReturnHomeClick);
        }
        if ((dirtyFlags & 7) != 0) {
            this.acceptButton.setVisibility(acceptButtonVisibility);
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
            // Sets only bit 4, which the masks 5 and 7 in executeBindings() both include, so everything rebinds.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Notifies that an observed field has changed.
     *
     * @param bindingIndex index of the observed field
     * @param variable     the changed object
     * @param variableId   id of the changed property, 0 for the whole object
     * @return True if the binding was marked dirty.
     */
    @Override
    protected boolean onFieldChange(int bindingIndex, Object variable, int variableId) {
        boolean result = false;
        // Marks the binding dirty when an observed field changes
        switch (bindingIndex) {
            // Index 0 is the model and index 1 its visibility live data; only whole-object changes
            // (id 0) mark them dirty.
            case 0: {
                    DeliverySelectionViewModel viewModel = (DeliverySelectionViewModel) variable;
                    if (variableId == 0) {
                        {
                            synchronized(this) {
                                this.dirtyFlags |= 1;
                                result = true;
                            }
                        }
                    }
                    break;
                }
            case 1: {
                    MutableLiveData sectionVisibilityLiveData = (MutableLiveData) variable;
                    if (variableId == 0) {
                        {
                            synchronized(this) {
                                this.dirtyFlags |= 2;
                                result = true;
                            }
                        }
                    }
                    break;
                }
        }
        return result;
    }

    /**
     * Sets the new model
     * @param viewModel The new viewModel
     */
    @Override
    public void setModel(DeliverySelectionViewModel viewModel) {
        // Observe the model
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Sets the model when given its variable id (3, the id setModel notifies).
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            setModel((DeliverySelectionViewModel) variable);
            return true;
        }
        return false;
    }

}
