/*
 * Click handler for the tutorial overlay body that hides the whole tutorial container.
 */
package app.menu.ui;

import android.view.View;

public final class OverlayDismissListener implements View.OnClickListener {
	public final AbstractMenuFragment fragment;

	public OverlayDismissListener(AbstractMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		fragment.tutorialContainer.setVisibility(View.GONE);
	}
}
