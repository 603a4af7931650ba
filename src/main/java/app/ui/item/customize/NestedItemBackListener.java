/*
 * Click handler for the nested modifier screen's save button; it only sends the fragment back up.
 */
package app.ui.item.customize;

import android.view.View;

public final class NestedItemBackListener implements View.OnClickListener {
  public final NestedModifierFragment fragment;

  public NestedItemBackListener(NestedModifierFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.navigateUp();
  }
}
