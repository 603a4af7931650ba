/*
 * Handles the clear button. When a clear callback is bound, it disables the button for 500 ms to
 * block repeat taps, then runs the callback.
 */
package app.cart.summary;

import android.os.Handler;
import android.view.View;

public final class ClearCartClickListener implements View.OnClickListener {

    public final CartSummaryViewHolder holder;

    public ClearCartClickListener(CartSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.clearCallback != null) {
            holder.clearButton.setEnabled(false);
            (new Handler()).postDelayed(new ReenableClearRunnable(holder), 500L);
            holder.clearCallback.onClear();
        }
    }
}
