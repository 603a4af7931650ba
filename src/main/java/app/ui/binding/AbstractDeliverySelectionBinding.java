/*
 * Abstract data binding for a delivery selection view that keeps the accept and decline
 * IconButtons and the current DeliverySelectionViewModel; subclasses supply setModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.delivery.selection.callbacks.DeliverySelectionViewModel;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.IconButton;

public abstract class AbstractDeliverySelectionBinding extends ViewDataBinding {

    public DeliverySelectionViewModel viewModel;

    public final IconButton acceptButton;

    public final IconButton declineButton;

    /**
     * The guideline, body and header views are accepted but not kept as fields; only the two
     * buttons are stored.
     */
    public AbstractDeliverySelectionBinding(Object obj, View view, int i, Guideline guideline, CustomTextView body, IconButton acceptButton, CustomTextView header, IconButton declineButton) {
        super(obj, view, i);
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
    }

    public abstract void setModel(DeliverySelectionViewModel model);
}
