/*
 * Sets the bar and the remainder view to their final sizes and text in one pass, without
 * animation, using animationOffset as the full-scale value. It reads measured widths, so it must
 * run after layout.
 */
package app.ui.loyalty.animation;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.norsarel.ao.core.ui.custom.widget.loyalty.LoyaltyProgressMeterWidget;

/**
 * Lays out the progress bar to display the current state without animation.
 *
 */
public final class ProgressLayoutRunnable implements Runnable {
    public final LoyaltyProgressMeterWidget widget;

    public ProgressLayoutRunnable(LoyaltyProgressMeterWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        float percentage = widget.progressValue / widget.animationOffset;

        Resources resources = widget.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = 10;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

        ViewGroup.LayoutParams params = widget.progressView.getLayoutParams();

        // For example, a filled width of 800 px with progress 5 of 10 and 10 dp at density 1.5
        // gives 400 - 15 = 385 px.
        int width = (int) (widget.filledView.getMeasuredWidth() * percentage - px);
        params.width = width;
        widget.progressView.setLayoutParams(params);

        params = widget.remainderTotalView.getLayoutParams();

        // Zero means "not cached yet"; an unlaid-out view also reports 0, so caching is retried on
        // the next run.
        if (widget.maxPunches == 0) {
            // cache the first measured width of the remainder view
            widget.maxPunches = widget.remainderTotalView.getWidth();
        }

        params.width = widget.maxPunches;
        widget.remainderTotalView.setLayoutParams(params);

        float remain = (float) Math.ceil(widget.animationOffset - widget.progressValue);
        // updateText sets the rounded-up remainder directly, unlike setValueAnimated on animation
        // start.
        widget.remainderTotalView.updateText(remain);
    }
}
