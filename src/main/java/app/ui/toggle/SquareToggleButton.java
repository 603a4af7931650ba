/*
 * A LinearLayout that acts as a two-state toggle. Its own selected flag drives both the background
 * and the text color it reports. Selecting swaps in a tinted selected shape, and deselecting
 * restores the plain unselected shape.
 */
package app.ui.toggle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class SquareToggleButton extends LinearLayout {
  @Inject public ThemeTinter colorsManager;

  public boolean selected;

  // constructor to use when creating widget from xml
  public SquareToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();
    // Starts with the unselected shape to match the flag's default of false, without going through
    // setSelected.
    this.setBackground(context.getDrawable(R.drawable.square_toggle_mtrl_shape_unselected));
  }

  /**
   * Looks up the theme color for the current flag on each call, so callers see the state from the
   * latest setSelected.
   */
  public int getTextColor() {
    return selected ? this.colorsManager.getThemeColor(R.color.squareToggleButtonSelectedTextColor) : this.colorsManager.getThemeColor(R.color.squareToggleButtonUnselectedTextColor);
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;

    final Drawable oval;
    if (selected) {
      // Only the selected shape is tinted with the theme's background color; the unselected shape
      // is used as loaded.
      oval = this.colorsManager.getTintedDrawable(R.drawable.square_toggle_mtrl_shape_selected, R.color.squareToggleButtonSelectedBackgroundColor);
    } else {
      oval = this.getContext().getDrawable(R.drawable.square_toggle_mtrl_shape_unselected);
    }
    this.setBackground(oval);
  }
}
