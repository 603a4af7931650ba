/*
 * Posted by the clear button's click handler to turn the button back on after the 500 ms delay.
 */
package app.cart.summary;

public final class ReenableClearRunnable implements Runnable {

    public final CartSummaryViewHolder holder;

    public ReenableClearRunnable(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.clearButton.setEnabled(true);
    }
}
