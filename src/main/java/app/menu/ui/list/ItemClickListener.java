/*
 * Click handler that passes a tap to the adapter's pencilListener along with the bound position
 * and the holder's image view. It reads the listener at click time and ignores the tap when the
 * listener is null.
 */
package app.menu.ui.list;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final SubMenuAdapter2 adapter;
	public final int position;
	public final SubMenuAdapter2.ItemViewHolder holder;

	public ItemClickListener(SubMenuAdapter2 adapter, int position, SubMenuAdapter2.ItemViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View it) {
		SubMenuAdapter2.ItemActionListener pencilListener = adapter.pencilListener;
		if (pencilListener != null) {
			pencilListener.onItemAction(it, position, holder.imageView);
		}
	}
}
