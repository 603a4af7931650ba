/*
 * Base for checkout payment pages: it receives injected table service, order and money formatting
 * helpers, turns off the barcode action, files the page under the ORDER drawer section and records
 * at view creation whether checkout runs as table service.
 */
package app.checkout.payment;

import android.os.Bundle;
import android.view.View;

import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;

import javax.inject.Inject;

public abstract class BaseCheckoutPaymentFragment extends BasePageFragment {
    /**
     * Stays false until onViewCreated copies the activity's isTableService value.
     */
    public boolean checkoutFlag;

    @Inject
    public ITableServiceButler tableServiceButler;

    @Inject
    public IMoneyFormatter monetaryFormatter;

    @Inject
    public IOrderButler orderButler;
    @Override
    public boolean pageUsesBarcodeAction() {
        return false;
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDER;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a CheckoutActivity, or this cast throws ClassCastException.
        CheckoutActivity activity = (CheckoutActivity) getActivity();
        checkoutFlag = activity.isTableService;
    }
}
