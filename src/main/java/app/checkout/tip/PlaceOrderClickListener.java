/*
 * Handles the place-order tap on order review. Field checks run first. Then either a pending order
 * is fetched again, or the cart gets its special instructions and the order goes to the submit
 * coordinator. A true result from any field's validate ends the click at once, before loading is
 * shown. With no unplaced order, the fragment just goes back.
 */
package app.checkout.tip;

import android.view.View;

import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.engage.api.nolo.model.order.NoloVehicle;

public final class PlaceOrderClickListener implements View.OnClickListener {
    public final OrderReviewFragment fragment;

    public PlaceOrderClickListener(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.specialInstructionsField.validate()){
            return;
        }
        // The favorite name is checked only when the favorite box is ticked.
        if (fragment.favoriteCheckBox.isChecked() && fragment.favoriteNameField.validate()) {
            return;
        }

        // Order mode 4: curbside pickup, which needs the vehicle details
        if (fragment.getUnplacedOrder().getOrderMode() ==
                4 &&
                (fragment.vehicleMakeField.validate() ||
                        fragment.vehicleModelField.validate() ||
                        fragment.vehicleColorField.validate())) {
            return;
        }else if (fragment.tableNumberField.validate()){
            return;
        }

        UnplacedOrder unplacedOrder = fragment.orderButler.getUnplacedOrder();
        // While a response is pending, the order is fetched again instead of submitted.
        if (unplacedOrder != null && fragment.orderButler.isWaitingForResponseState()) {
            fragment.getOrderTasker.getOrder(unplacedOrder.getSiteId(),
                    unplacedOrder.getOrderId(), fragment.getGetOrderCallback());
            return;
        }

        // Loading shows only after every check has passed, so a stopped click leaves the screen
        // unchanged.
        fragment.setLoading(true);

        if (unplacedOrder != null) {

                // The mode is read again from the fragment's order rather than from the local
                // unplacedOrder.
                int orderMode = fragment.getUnplacedOrder().getOrderMode();

                if (orderMode == 4){
                    fragment.orderButler.setCurbsideVehicle(new NoloVehicle(fragment.vehicleMakeField.getText(),
                            fragment.vehicleModelField.getText(),fragment.vehicleColorField.getText()));
                }

                // An unticked favorite box sends an empty name.
                String favoriteName = fragment.favoriteCheckBox.isChecked() ?
                        fragment.favoriteNameField.getText() : "";

                // Set before the instructions check below, which reads isTableServiceOrder.
                fragment.setTableServiceOrder(fragment.orderButler.isTableService());

                String specialInstructions = fragment.specialInstructionsField.getText();
                if ((orderMode == 16 && fragment.settingsButler.isTableNumberEnabled())
                        || fragment.isTableServiceOrder()) {
                    // For example, table 12 with instructions "no onions" becomes "12: no onions";
                    // empty instructions still get the "12: " prefix.
                    specialInstructions = fragment.tableNumberField.getText() + ": " + specialInstructions;
                }

                fragment.cartButler.setSpecialInstructions(specialInstructions);
                // The instructions are stored in the cart before validateCode starts submission
                // with the favorite name.
                fragment.submitOrderCoordinator.validateCode(favoriteName,
                        fragment.getSubmitListener());

        } else {
            fragment.systemOnBackPressed();
        }
    }
}
