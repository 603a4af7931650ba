/*
 * Declares the two bound views and the model slot that AddressDetailsBindingImpl fills; callers
 * use this type and give it a model through setModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;

import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;

/**
 * Views of the delivery address details (layout view_delivery_address_details) bound to the
 * delivery selection view model, which is set through setModel and stays null until then.
 */
public abstract class AddressDetailsBinding extends ViewDataBinding {

    public DeliverySelectionViewModel viewModel;

    public final Group viewDeliveryAddressAddressNameGroup;

    public final CustomCheckBox viewDeliveryAddressDetailsFavoriteAddressCb;

    /**
     * _localFieldCount is the number of observed slots; AddressDetailsBindingImpl passes 2, one
     * for the model and one for its visibility live data.
     */
    protected AddressDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, Group viewDeliveryAddressAddressNameGroup, CustomCheckBox viewDeliveryAddressDetailsFavoriteAddressCb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewDeliveryAddressAddressNameGroup = viewDeliveryAddressAddressNameGroup;
        this.viewDeliveryAddressDetailsFavoriteAddressCb = viewDeliveryAddressDetailsFavoriteAddressCb;
    }

    /**
     * In AddressDetailsBindingImpl this registers the model, marks it dirty and requests a rebind,
     * so the views change on the next binding pass rather than at once.
     */
    public abstract void setModel(DeliverySelectionViewModel model);
}
