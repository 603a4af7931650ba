/*
 * Resets the given level selector on any click, ignoring which view was clicked; it acts exactly
 * like the reset listener.
 */
package app.ui.level;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;

public final class LevelClearListener implements View.OnClickListener {
  public final LevelSelector selector;

  public LevelClearListener(LevelSelector levelSelector) {
    this.selector = levelSelector;
  }

  @Override
  public final void onClick(View view) {
    this.selector.reset();
  }
}
