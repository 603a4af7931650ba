/*
 * Click handler that passes a tap to the adapter's cartListener along with the bound position and
 * the holder's image view. It reads the listener at click time, so a listener set after binding is
 * still used.
 */
package app.menu.ui.list;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
	public final SubMenuAdapter2 adapter;
	public final int position;
	public final SubMenuAdapter2.ItemViewHolder holder;

	public ItemActionClickListener(SubMenuAdapter2 adapter, int position, SubMenuAdapter2.ItemViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View it) {
		SubMenuAdapter2.ItemActionListener cartListener = adapter.cartListener;
		if (cartListener != null) {
			cartListener.onItemAction(it, position, holder.imageView);
		}
	}
}
