package app.ui.collapsingtoolbar;

import android.view.View;

/**
 * applyOffsets moves the view so that its top becomes layoutTop plus offsetTop and its left
 * becomes layoutLeft. With layoutTop 100, offsetTop 20 and a current top of 130, the view moves by
 * -10.
 */
public class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Applies the stored offsets.
     */
    public final void applyOffsets() {
        // Update the top and bottom offset
        this.view.offsetTopAndBottom(offsetTop - (view.getTop() - layoutTop));
        // Update the left and right offset
        this.view.offsetLeftAndRight(-(view.getLeft() - layoutLeft));
    }

}
