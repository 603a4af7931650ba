/*
 * Calls reset on the stored level selector on every click, without looking at the clicked view or
 * its state.
 */
package app.ui.level;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;

public final class LevelResetListener implements View.OnClickListener {
  public final LevelSelector selector;

  public LevelResetListener(LevelSelector levelSelector) {
    this.selector = levelSelector;
  }

  @Override
  public final void onClick(View view) {
    this.selector.reset();
  }
}
