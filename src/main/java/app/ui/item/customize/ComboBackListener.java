/*
 * Click handler that sends a ModifierNestedFragment back up through its navigateUp method.
 */
package app.ui.item.customize;

import android.view.View;

public final class ComboBackListener implements View.OnClickListener {
  public final ModifierNestedFragment fragment;

  public ComboBackListener(ModifierNestedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.navigateUp();
  }
}
