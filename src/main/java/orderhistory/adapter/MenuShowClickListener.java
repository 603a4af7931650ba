/*
 * Shows its popup menu on click; the adapter attaches one to each favorite row's remove icon.
 */
package orderhistory.adapter;

import android.view.View;
import android.widget.PopupMenu;

public final class MenuShowClickListener implements View.OnClickListener {

  public final PopupMenu menu;

  public MenuShowClickListener(PopupMenu menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View v) {
    menu.show();
  }
}
