/*
 * Keeps the address details views in step with the delivery selection model. setModel,
 * onFieldChange and invalidateAll each set bits in dirtyFlags under the lock and ask for a rebind.
 * executeBindings then takes and clears the flags and updates only what those bits cover: the
 * check box listener, and the visibility of the check box and the name group.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;

import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.unionjoints.engage.R;

/**
 * Binds layout view_delivery_address_details: the favorite check box shows with section 7 of the
 * model's section visibility map, the address name group with section 8, and checking the box
 * sets section 8.
 */
public class AddressDetailsBindingImpl extends AddressDetailsBinding {

    /**
     * Maps the two view ids to their slots in the bindings array; slot 0 is the root layout.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.view_delivery_address_address_name_group, 1);
        VIEWS_BY_ID.put(R.id.view_delivery_address_details_favorite_address_cb, 2);
    }

    /**
     * Bit 1: the model changed; bit 2: its visibility live data changed; bit 4: a full rebind.
     */
    public long dirtyFlags = -1L;

    public AddressDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_BY_ID));
    }

    private AddressDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (Group) bindings[1], (CustomCheckBox) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first pass sets the views even before a model
        // arrives.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final DeliverySelectionViewModel viewModel = this.viewModel;
        int favoriteVisibility = 0;
        int nameGroupVisibility = 0;
        CompoundButton.OnCheckedChangeListener favoriteChecked = null;
        if ((dirtyFlags & 7) != 0) {
            // The listener depends only on the model, so it is rebuilt for bits 1 or 4 and not for
            // a live data change alone. With flags of 2, the listener is left alone while
            // visibility is read again.
            if ((dirtyFlags & 5) != 0 && viewModel != null) {
                favoriteChecked = (buttonView, isChecked) -> viewModel.setSectionVisible(8, isChecked);
            }
            LiveData<SparseIntArray> sectionVisibility = viewModel != null ? viewModel.getSectionVisibilityLiveData() : null;
            // Registering slot 1 moves observation to the current model's live data, or drops it
            // when there is no model.
            updateLiveDataRegistration(1, sectionVisibility);
            SparseIntArray sectionVisibilityValue = sectionVisibility != null ? sectionVisibility.getValue() : null;
            // A missing map or entry leaves 0, which is VISIBLE.
            if (sectionVisibilityValue != null) {
                // Map values are applied as visibilities directly, so View.GONE at key 7 hides the
                // check box.
                favoriteVisibility = sectionVisibilityValue.get(7);
                nameGroupVisibility = sectionVisibilityValue.get(8);
            }
        }
        if ((dirtyFlags & 5) != 0) {
            // With no model, the listener is null, which clears any listener set before.
            this.viewDeliveryAddressDetailsFavoriteAddressCb.setOnCheckedChangeListener(favoriteChecked);
        }
        if ((dirtyFlags & 7) != 0) {
            this.viewDeliveryAddressDetailsFavoriteAddressCb.setVisibility(favoriteVisibility);
            this.viewDeliveryAddressAddressNameGroup.setVisibility(nameGroupVisibility);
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
            // Replaces rather than adds bits; 4 lies in both masks of executeBindings, so
            // everything is rebound.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model and slot 1 its visibility live data; only whole-object changes
        // (id 0) mark them dirty.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= localFieldId == 0 ? 1 : 2;
        }
        // Returning true makes the binding schedule a rebind for the bit set above.
        return true;
    }

    @Override
    public void setModel(DeliverySelectionViewModel model) {
        // Registering slot 0 moves observation from any previous model to this one, so its changes
        // reach onFieldChange.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 3 is the variable id that setVariable also maps to the model.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 3) {
            setModel((DeliverySelectionViewModel) variable);
            return true;
        }
        return false;
    }
}
