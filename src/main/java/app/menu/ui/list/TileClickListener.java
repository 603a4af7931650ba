/*
 * Click handler for a submenu row that sends the bound position and image view to the adapter's
 * click callback, read at click time, and ignores the tap when no callback is set.
 */
package app.menu.ui.list;

import android.view.View;
import android.widget.ImageView;

public final class TileClickListener implements View.OnClickListener {
	public final SubMenuAdapter adapter;
	public final int position;
	public final ImageView imageView;

	public TileClickListener(SubMenuAdapter adapter, int position, ImageView imageView) {
		this.adapter = adapter;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View it) {
		SubMenuAdapter.SubMenuClickCallback listener = adapter.listener;
		if (listener != null) {
			listener.onItemClick(position, imageView);
		}
	}
}
