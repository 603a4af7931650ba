/*
 * Click handler that passes a tap to the adapter's itemListener with the bound position. The
 * holder's image view is passed only while the adapter's showThumbnails flag is set; otherwise
 * null is passed.
 */
package app.menu.ui.list;

import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {
	public final SubMenuAdapter2 adapter;
	public final int position;
	public final SubMenuAdapter2.ItemViewHolder holder;

	public ItemSelectClickListener(SubMenuAdapter2 adapter, int position, SubMenuAdapter2.ItemViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View it) {
		SubMenuAdapter2.ItemActionListener itemListener = adapter.itemListener;
		if (itemListener != null) {
			itemListener.onItemAction(it, position, adapter.showThumbnails ? holder.imageView : null);
		}
	}
}
