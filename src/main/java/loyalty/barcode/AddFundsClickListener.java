/*
 * Click handler that makes the owning barcode fragment navigate from the add-funds event, leaving
 * the fragment to choose the target.
 */
package loyalty.barcode;

import android.view.View;

import app.navigation.NavEvent;

public final class AddFundsClickListener implements View.OnClickListener {
    public final BarcodeFragment fragment;

    public AddFundsClickListener(BarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.navigateToTargetFromInitiator(NavEvent.ADD_FUNDS_PRESSED);
    }
}
