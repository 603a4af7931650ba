/*
 * On tap, shows a QuickActionBubble pointing at the free-modifier banner's icon, telling how many
 * modifiers in the group are free. It measures the bubble and the screen, then picks a horizontal
 * position that keeps the bubble on screen. It places the bubble on whichever side of the anchor
 * has more room and shrinks it when it does not fit. It points the matching arrow at the anchor's
 * center, chooses an animation, and shows the popup. Finally it fills the header and body text,
 * and a tap on the bubble dismisses it.
 */
package app.cart.combo.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import ui.quickaction.QuickActionBubble;

public final class FreeModifierPopupListener implements View.OnClickListener {


  public final ModifierGroupAdapter host;
  public final ModifierGroupAdapter.FreeModifierBannerHolder groupView;
  public final CartModifierGroup modifierGroup;

  public FreeModifierPopupListener(ModifierGroupAdapter host, ModifierGroupAdapter.FreeModifierBannerHolder groupView, CartModifierGroup modifierGroup) {
    this.host = host;
    this.groupView = groupView;
    this.modifierGroup = modifierGroup;
  }

  @Override
  public final void onClick(View v) {
    // show the bubble anchored to the group's icon
    final QuickActionBubble quickPopup = new QuickActionBubble(host.context);
    final View anchor = groupView.icon;
    // The newly built bubble must already hold a content view; otherwise this throws before
    // anything is shown.
    if (quickPopup.anchorView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }
    quickPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    quickPopup.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    quickPopup.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    quickPopup.popupWindow.setTouchable(true);
    quickPopup.popupWindow.setFocusable(true);
    quickPopup.popupWindow.setOutsideTouchable(true);
    // The popup displays the bubble's anchorView as its content, with a transparent background so
    // only the bubble drawable is seen.
    quickPopup.popupWindow.setContentView(quickPopup.anchorView);

    int[] location = new int[2];
    anchor.getLocationOnScreen(location);
    // The anchor's bounds in screen pixels; all placement below uses screen coordinates.
    Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

    // The measured bubble size drives the horizontal clamp and the fit checks above and below.
    quickPopup.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int rootHeight = quickPopup.rootView.getMeasuredHeight();
    int rootWidth = quickPopup.rootView.getMeasuredWidth();
    DisplayMetrics metrics = new DisplayMetrics();
    quickPopup.windowManager.getDefaultDisplay().getMetrics(metrics);
    int screenWidth = metrics.widthPixels;
    int screenHeight = metrics.heightPixels;

    // horizontal position of the bubble
    int xPos;
    // If the bubble would overflow the right edge, its right edge is aligned with the anchor's
    // right edge, clamped at 0. Example: screen 1080, anchor left 900, anchor width 100, bubble
    // 400. Then 1300 > 1080, so x = max(900 - 300, 0) = 600, and the bubble ends at 1000. An
    // anchor wider than the bubble centers the bubble; otherwise the bubble is left-aligned.
    if (anchorRect.left + rootWidth > screenWidth) {
      xPos = Math.max(anchorRect.left - (rootWidth - anchor.getWidth()), 0);
    } else if (anchor.getWidth() > rootWidth) {
      xPos = anchorRect.centerX() - rootWidth / 2;
    } else {
      xPos = anchorRect.left;
    }
    // The arrow position is relative to the bubble's left edge. In the example above it is 950 -
    // 600 = 350.
    int arrowPos = anchorRect.centerX() - xPos;

    // show above the anchor when there is more room above than below
    int spaceAbove = anchorRect.top;
    int spaceBelow = screenHeight - anchorRect.bottom;
    boolean onTop = spaceAbove > spaceBelow;
    int yPos;
    if (onTop) {
      // A bubble too tall for the space above starts at the anchor's vertical center, and its
      // height is cut to the space above minus the anchor's height.
      if (rootHeight > spaceAbove) {
        yPos = anchorRect.centerY();
        quickPopup.rootView.getLayoutParams().height = spaceAbove - anchor.getHeight();
      } else {
        // Sits directly above the anchor; e.g. space 800, height 200 gives y 600.
        yPos = spaceAbove - rootHeight;
      }
    } else {
      yPos = anchorRect.centerY();
      // Below the anchor, the bubble starts at the anchor's center and is cut to the space below
      // when it is taller.
      if (rootHeight > spaceBelow) {
        quickPopup.rootView.getLayoutParams().height = spaceBelow;
      }
    }

    // Above the anchor the arrow points down; below it, the arrow points up. The background
    // drawable is chosen to match.
    int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;
    View shownArrow = arrowId == R.id.arrow_up ? quickPopup.arrowUp : quickPopup.arrowDown;
    View hiddenArrow = arrowId == R.id.arrow_up ? quickPopup.arrowDown : quickPopup.arrowUp;
    // The up arrow's width is used for both arrows. Subtracting half of it centers the shown arrow
    // on arrowPos, e.g. 350 - 12 = 338 for a 24px arrow.
    int arrowWidth = quickPopup.arrowUp.getMeasuredWidth();
    shownArrow.setVisibility(View.VISIBLE);
    ((ViewGroup.MarginLayoutParams) shownArrow.getLayoutParams()).leftMargin = arrowPos - arrowWidth / 2;
    hiddenArrow.setVisibility(View.INVISIBLE);
    quickPopup.bubbleLayout.setBackgroundResource(arrowId == R.id.arrow_up ? R.drawable.quick_action_background_below
        : R.drawable.quick_action_background_above);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 16dp of padding and 4dp side margins are converted to pixels with the display density.
    float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, quickPopup.context.getResources().getDisplayMetrics());
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, quickPopup.context.getResources().getDisplayMetrics());
    params.setMargins(margin, 0, margin, 0);
    quickPopup.bubbleLayout.setLayoutParams(params);
    int paddingPx = (int) padding;
    quickPopup.bubbleLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

    // Unlike arrowPos, this is in screen coordinates, and only animation style 5 reads it.
    int arrowLeft = anchorRect.centerX() - quickPopup.arrowUp.getMeasuredWidth() / 2;
    // Styles 1 to 4 choose a fixed left, right, center or reflect animation. Any other value
    // leaves the popup's animation unset.
    switch (quickPopup.animationStyle) {
      case 1:
        quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
        break;
      case 2:
        quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
        break;
      case 3:
        quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
        break;
      case 4:
        quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
        break;
      case 5:
        // pick the animation by the arrow's position across the screen
        int quarter = screenWidth / 4;
        if (arrowLeft <= quarter) {
          quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
        } else if (arrowLeft > quarter && arrowLeft < quarter * 3) {
          quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
        } else {
          quickPopup.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
        }
        break;
    }
    // xPos and yPos are screen pixels, so NO_GRAVITY positions the window from the top-left of the
    // screen.
    quickPopup.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

    CustomTextView header = (CustomTextView) quickPopup
        .rootView
        .findViewById(R.id.view_quickaction_bubble_header_tv);
    CustomTextView body = (CustomTextView) quickPopup
        .rootView
        .findViewById(R.id.view_quickaction_bubble_body_tv);

    // The group's free count is passed as the format argument to both the header string and the
    // body string.
    String freeCount = String.valueOf(modifierGroup.getFreeCount());
    String headers = host.stringsManager.get(R.string.ModGroup_Popover_X_Free_Header, freeCount);
    String bodies = host.stringsManager.get(R.string.ModGroup_Popover_X_Free_Body, freeCount);
    header.setText(headers);
    body.setText(bodies);

    // Tapping anywhere on the bubble closes it.
    quickPopup.rootView.setOnClickListener(new PopupDismissListener(quickPopup));
  }
}
