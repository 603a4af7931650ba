/*
 * Binds the delivery address screen to a DeliverySelectionViewModel, which arrives through
 * setViewModel or setVariable. Each rebind copies the values of the model's section visibility
 * LiveData onto six sections and wires the address search and current location widgets to handler
 * objects built around the model. Changes from the model or the LiveData arrive through
 * onFieldChange, set a bit in dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views they cover. Two included layouts are
 * child bindings that receive the model, the lifecycle owner, invalidation and execution from this
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.delivery.selection.callbacks.AddressPickedHandler;
import app.delivery.selection.callbacks.DeliverySelectionViewModel;
import app.delivery.selection.callbacks.InitialLoadAction;
import app.delivery.selection.callbacks.SearchResultsHandler;
import app.delivery.selection.callbacks.SelectionToggleHandler;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingConstraintLayout;
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomProgressBar;
import com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget;
import com.unionjoints.engage.R;

/**
 * fully implemented version of {@link DeliveryAddressBindingBase}
 */
public class DeliveryAddressBinding extends DeliveryAddressBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_BY_ID;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        // Describes the two layouts included inside the root at slot 0: the selection message
        // layout fills slot 6 and the address details layout slot 7. The 10 above matches the slot
        // count passed to mapBindings.
        INCLUDES.setIncludes(0, new String[]{"view_delivery_selection_message", "view_delivery_address_details"},
            new int[]{6, 7}, new int[]{R.layout.view_delivery_selection_message, R.layout.view_delivery_address_details});
        VIEWS_BY_ID = new SparseIntArray();
        // Lists views that have an id but no binding expression: the container frame gets slot 8
        // and the barrier slot 9. Slots 0 to 5 are found from the binding tags that the
        // constructor later clears.
        VIEWS_BY_ID.put(R.id.frag_delivery_address_enter_new_address_container, 8);
        VIEWS_BY_ID.put(R.id.barrier, 9);
    }

    /**
     * Starts with every bit set so that nothing is treated as clean before the first rebind; invalidateAll()
     * then narrows it to 0x10.
     */
    public long dirtyFlags = -1;

    public DeliveryAddressBinding(DataBindingComponent bindingComponent, View root) {
        // The slot array has 10 entries, one for each index 0 to 9 used in the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_BY_ID));
    }

    private DeliveryAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 local fields, matching the ids 0 to 3 that onFieldChange handles. The casts
        // depend on the slot numbers fixed by the layout and the tables above, for example slot 4
        // is the saved addresses list and slot 3 the results list. Any change to the layout means
        // rechecking every index here.
        super(bindingComponent, root, 4, (Barrier) bindings[9], (SlidingConstraintLayout) bindings[0], (CurrentLocationWidget) bindings[2], (FrameLayout) bindings[8], (ListView) bindings[4], (CustomProgressBar) bindings[5], (AddressSearchWidget) bindings[1], (ListView) bindings[3], (AddressDetailsBinding) bindings[7], (AbstractDeliverySelectionBinding) bindings[6]);
        // Clears the tag each bound view carried in the layout; mapBindings has already used it to
        // place the view in its slot.
        this.slidingLayout.setTag(null);
        this.currentLocation.setTag(null);
        this.savedAddresses.setTag(null);
        this.progressBar.setTag(null);
        this.addressSearch.setTag(null);
        this.resultsList.setTag(null);
        // Makes the two included bindings children of this one, so rebind requests they raise are
        // handled through this binding.
        setContainedBinding(this.addressDetails);
        setContainedBinding(this.selectionMessage);
        // Stores this binding on the root view under R.id.dataBinding, where
        // DataBindingUtil.getBinding looks it up.
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 0x10 and schedules the first pass, so all sections and handlers are
        // bound even before a model is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Bits in dirtyFlags: 0x1 the visibility LiveData changed, 0x2 the selection message
        // binding, 0x4 the view model, 0x8 the address details binding, 0x10 full invalidation.
        // The value is copied and zeroed under the lock, so bits set while this pass runs are kept
        // for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeliverySelectionViewModel viewModel = this.viewModel;
        int currentLocationVisibility = 0;
        int progressBarVisibility = 0;
        int resultsListVisibility = 0;
        int savedAddressesVisibility = 0;
        int selectionMessageVisibility = 0;
        int addressDetailsVisibility = 0;
        AddressPickedHandler viewModelOnAddressPickedAndroidViewViewOnClickListener = null;
        int sectionVisibilityValueFromMapAddressDetailsAddressDetailsString = 0;
        int sectionVisibilityValueFromMapSavedAddressesInt = 0;
        int sectionVisibilityValueFromMapAddressSearchInt = 0;
        int sectionVisibilityValueFromMapCurrentLocationInt = 0;
        int sectionVisibilityValueFromMapProgressBarInt = 0;
        int sectionVisibilityValueFromMapSelectionMessageString = 0;
        SelectionToggleHandler viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener = null;
        SearchResultsHandler viewModelOnGeocodeAndroidViewViewOnClickListener = null;
        InitialLoadAction viewModelOnClearAndroidViewViewOnClickListener = null;
        LiveData<SparseIntArray> sectionVisibility = null;
        SparseIntArray sectionVisibilityValue = null;
        // 0x15 covers the LiveData, the model or full invalidation, and 0x14 drops the LiveData
        // bit. A LiveData update alone (flags 0x1) therefore recomputes visibilities but leaves
        // the click and focus handlers as they are. Bits 0x2 and 0x8 by themselves change nothing
        // in this method.
        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                // With no model the four handlers stay null and are then set to null on the
                // widgets, replacing earlier ones. A new model gets new handler instances, each
                // holding that model.
                if (viewModel != null) {
                    viewModelOnAddressPickedAndroidViewViewOnClickListener = new AddressPickedHandler(viewModel);
                    viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener = new SelectionToggleHandler(viewModel);
                    viewModelOnGeocodeAndroidViewViewOnClickListener = new SearchResultsHandler(viewModel);
                    viewModelOnClearAndroidViewViewOnClickListener = new InitialLoadAction(viewModel);
                }
            }
            sectionVisibility = viewModel != null ? viewModel.getSectionVisibilityLiveData() : null;
            // Observes the LiveData as local field 0, so its updates come back through
            // onFieldChange. Passing null drops the earlier registration when there is no model.
            updateLiveDataRegistration(0, sectionVisibility);
            // SparseIntArray.get returns 0 for a missing key. A map of {0: 8} therefore hides the
            // current location widget (8 is View.GONE) and leaves every other section at 0, which
            // is View.VISIBLE.
            sectionVisibilityValue = sectionVisibility != null ? sectionVisibility.getValue() : null;

            // With no model or no value, every section keeps 0 and is passed through safeUnbox() with that
            // value.
            if (sectionVisibilityValue != null) {
                // read sectionVisibility.getValue().get(0)
                sectionVisibilityValueFromMapCurrentLocationInt = sectionVisibilityValue.get(0);
                // read sectionVisibility.getValue().get(5)
                sectionVisibilityValueFromMapProgressBarInt = sectionVisibilityValue.get(5);
                // read sectionVisibility.getValue().get(1)
                sectionVisibilityValueFromMapAddressSearchInt = sectionVisibilityValue.get(1);
                // read sectionVisibility.getValue().get(2)
                sectionVisibilityValueFromMapSavedAddressesInt = sectionVisibilityValue.get(2);
                // read sectionVisibility.getValue().get(3)
                sectionVisibilityValueFromMapSelectionMessageString = sectionVisibilityValue.get(3);
                // read sectionVisibility.getValue().get(4)
                sectionVisibilityValueFromMapAddressDetailsAddressDetailsString = sectionVisibilityValue.get(4);
            }
            // safeUnbox passes these int values through unchanged. Key 1 sets resultsList, not the
            // address search widget, whose visibility this binding never sets. Key 2 sets the
            // saved addresses list, key 3 the selection message, key 4 the address details and key
            // 5 the progress bar.
            currentLocationVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapCurrentLocationInt);
            progressBarVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapProgressBarInt);
            resultsListVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapAddressSearchInt);
            savedAddressesVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapSavedAddressesInt);
            selectionMessageVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapSelectionMessageString);
            addressDetailsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(sectionVisibilityValueFromMapAddressDetailsAddressDetailsString);
        }
        // Uses the same mask as the computation above, so views only receive values computed in
        // this pass.
        if ((dirtyFlags & 0x15L) != 0) {
            this.currentLocation.setVisibility(currentLocationVisibility);
            this.savedAddresses.setVisibility(savedAddressesVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
            this.resultsList.setVisibility(resultsListVisibility);
            // For the included layouts the visibility is set on their root views.
            this.addressDetails.getRoot().setVisibility(addressDetailsVisibility);
            this.selectionMessage.getRoot().setVisibility(selectionMessageVisibility);
        }
        // Runs only on a model change or full invalidation; setModel hands the same model to both
        // included bindings.
        if ((dirtyFlags & 0x14L) != 0) {
            this.currentLocation.setOnClick(viewModelOnAddressPickedAndroidViewViewOnClickListener);
            this.addressSearch.setOnClear(viewModelOnClearAndroidViewViewOnClickListener);
            this.addressSearch.setOnFocusChange(viewModelOnFocusChangeAndroidViewViewOnFocusChangeListener);
            this.addressSearch.setOnGeocode(viewModelOnGeocodeAndroidViewViewOnClickListener);
            this.addressDetails.setModel(viewModel);
            this.selectionMessage.setModel(viewModel);
        }
        // Runs after setModel above, so each included binding executes its pending work with the
        // new model in the same pass. These two calls run on every pass, whatever the flags.
        executeBindingsOn(this.selectionMessage);
        executeBindingsOn(this.addressDetails);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or if either included binding
        // reports some.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.selectionMessage.hasPendingBindings()) {
            return true;
        }
        if (this.addressDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit that both masks in executeBindings include; it
            // replaces, rather than adds to, any bits already set.
            this.dirtyFlags = 0x10L;
        }
        // The included bindings are invalidated too, so their own views are rebound on the next
        // pass.
        this.selectionMessage.invalidateAll();
        this.addressDetails.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids: 0 is the visibility LiveData, 1 the selection message binding, 2 the
        // view model, 3 the address details binding, and each maps to one dirty bit. An unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSectionVisibilityLiveData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeSelectionMessage((AbstractDeliverySelectionBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((DeliverySelectionViewModel) object, fieldId);
            case 3 :
                return onChangeAddressDetails((AddressDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSectionVisibilityLiveData(MutableLiveData ViewModelSectionVisibilityLiveData, int fieldId) {
        // Field id 0 stands for a change to the whole object. Any other property id is ignored and
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectionMessage(AbstractDeliverySelectionBinding SelectionMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(DeliverySelectionViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressDetails(AddressDetailsBinding AddressDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings so their observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.selectionMessage.setLifecycleOwner(lifecycleOwner);
        this.addressDetails.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 is the view model; any other id is refused with false.
        if (variableId == 2) {
            setViewModel((DeliverySelectionViewModel) variable);
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(DeliverySelectionViewModel ViewModel) {
        // Moves local field 2 to the new model, so the old model stops reporting through
        // onFieldChange and the new one starts.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        // Marks 0x4 so the next pass rebuilds the handlers and re-reads the visibility LiveData
        // from the new model.
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 2 changed, before the rebind is scheduled.
        notifyPropertyChanged(2);
        requestRebind();
    }
}
