/*
 * Refreshes the pay-now view of the widget held by a BraintreeWidgetBinding when run.
 */
package app.ui.payment;

public final class BraintreeRefreshRunnable implements Runnable {

    public final BraintreeWidgetBinding binding;

    @Override
    public final void run() {
        binding.widget.refreshPayNowView();
    }

    public BraintreeRefreshRunnable(BraintreeWidgetBinding binding) {
        this.binding = binding;
    }
}
