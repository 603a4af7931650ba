/*
 * Builds a bubble-style quick-action popup. It inflates a bubble layout with up and down arrow
 * views, gives the bubble and both arrows the same elevation and makes that layout the popup's
 * content and anchor.
 */
package ui.quickaction;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.unionjoints.engage.R;

public class QuickActionBubble extends QuickActionBase implements PopupWindow.OnDismissListener {
  public final int arrowOffset;
  public final Context context;
  public View arrowDown;
  public View arrowUp;
  public LinearLayout bubbleLayout;
  public final LayoutInflater layoutInflater;
  public View rootView;
  /** 1 left, 2 right, 3 centre, 4 reflect; 5 picks one by where the arrow falls on screen. */
  public int animationStyle = 5;

  public QuickActionBubble(Context context) {
    super(context);
    this.context = context;
    this.layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with a null parent, so the root gets no layout params from the layout; the params
    // set below supply them.
    this.rootView = this.layoutInflater.inflate(R.layout.view_quickaction_bubble, null);
    this.bubbleLayout = (LinearLayout) this.rootView.findViewById(R.id.view_quickaction_bubble_ll);
    this.arrowDown = this.rootView.findViewById(R.id.arrow_down);
    this.arrowUp = this.rootView.findViewById(R.id.arrow_up);
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 4dp in pixels; at a display density of 2.0
    // it gives 8.0.
    float applyDimension =
        TypedValue.applyDimension(
            1, 4.0f, context.getResources().getDisplayMetrics());
    this.bubbleLayout.setElevation(applyDimension);
    this.arrowDown.setElevation(applyDimension);
    this.arrowUp.setElevation(applyDimension);
    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT on both sides, so the bubble is sized by its
    // content.
    this.rootView.setLayoutParams(
        new ViewGroup.LayoutParams(-2, -2));
    View view = this.rootView;
    // The anchor is the bubble's own root view, the same view that is set as the popup's content.
    this.anchorView = view;
    this.popupWindow.setContentView(view);
    this.arrowOffset = 5;
  }

  @Override
  public void onDismiss() {}
}
