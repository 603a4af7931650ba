/*
 * Turns a click on a level button into a selection. The button's level is selected on the selector
 * first, then passed to the selector's listener if one is set.
 */
package app.ui.level;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelectorButton;

public final class LevelSelectorClickListener implements View.OnClickListener {
  public final LevelSelector selector;

  public LevelSelectorClickListener(LevelSelector levelSelector) {
    this.selector = levelSelector;
  }

  @Override
  public final void onClick(View view) {
    LevelSelector levelSelector = this.selector;
    // Clicks on any other kind of view are ignored.
    if (view instanceof LevelSelectorButton) {
      int level = ((LevelSelectorButton) view).getLevel();
      levelSelector.selectLevel(level);
      LevelSelector.OnLevelSelectedListener listener = levelSelector.onLevelSelectedListener;
      if (listener != null) {
        listener.onLevelSelected(level);
      }
    }
  }
}
