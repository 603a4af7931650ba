/*
 * Declares the views and the view model field that DeliveryAddressBinding fills in. The
 * constructor keeps eight of the views it is given and passes the rest of the setup to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingConstraintLayout;
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomProgressBar;
import com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget;

abstract public class DeliveryAddressBindingBase extends ViewDataBinding {

    /**
     * Set by the subclass in setViewModel and read at the start of each binding pass; it is null
     * until a model is set.
     */
    public DeliverySelectionViewModel viewModel;

    public final SlidingConstraintLayout slidingLayout;

    public final CurrentLocationWidget currentLocation;

    public final ListView savedAddresses;

    public final CustomProgressBar progressBar;

    public final AddressSearchWidget addressSearch;

    public final ListView resultsList;

    public final AddressDetailsBinding addressDetails;

    public final AbstractDeliverySelectionBinding selectionMessage;

    /**
     * The barrier and frame layout are accepted but not stored, so no field exposes them.
     * _localFieldCount goes to ViewDataBinding, which sizes its observer slots by it.
     */
    public DeliveryAddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, SlidingConstraintLayout slidingLayout, CurrentLocationWidget currentLocation, FrameLayout frameLayout, ListView savedAddresses, CustomProgressBar progressBar, AddressSearchWidget addressSearch, ListView resultsList, AddressDetailsBinding addressDetails, AbstractDeliverySelectionBinding selectionMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slidingLayout = slidingLayout;
        this.currentLocation = currentLocation;
        this.savedAddresses = savedAddresses;
        this.progressBar = progressBar;
        this.addressSearch = addressSearch;
        this.resultsList = resultsList;
        this.addressDetails = addressDetails;
        this.selectionMessage = selectionMessage;
    }

    /**
     * The subclass registers the model for change tracking, stores it in viewModel and requests a
     * rebind.
     */
    abstract public void setViewModel(DeliverySelectionViewModel viewModel);

}
