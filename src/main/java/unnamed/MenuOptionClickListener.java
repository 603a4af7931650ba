/*
 * Handles clicks on the options of the menu info widget. The owner widget's listener is cast to
 * MenuInfoHolder, and that holder supplies the menu fragment. The mode then picks either a
 * navigation that carries cart state to an order-details screen or hiding the tutorial overlay.
 * The widget's listener must be that holder before any click, or the cast fails with
 * ClassCastException.
 */
package unnamed;

import android.view.View;

import app.navigation.NavEvent;
import app.menu.ui.AbstractMenuFragment;

import com.norsarel.ao.core.ui.custom.widget.menu.MenuInfoWidget;

public final class MenuOptionClickListener implements View.OnClickListener {
    // Selects which menu info option this listener handles.
    public final int mode;
    public final Object owner;

    public MenuOptionClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0, 1, 3 and 4 differ only in the NavEvent they pass: order mode, time selection,
        // site selection and customer address selection. Any other mode outside 0 to 4 throws
        // NullPointerException.
        switch (this.mode) {
            case 0:
                AbstractMenuFragment.navigateWithCartState(((AbstractMenuFragment.MenuInfoHolder) MenuInfoWidget.getMenuInfoWidgetListener((MenuInfoWidget) this.owner)).menuFragment, NavEvent.ORDER_DETAILS_ORDER_MODE);
                return;
            case 1:
                AbstractMenuFragment.navigateWithCartState(((AbstractMenuFragment.MenuInfoHolder) MenuInfoWidget.getMenuInfoWidgetListener((MenuInfoWidget) this.owner)).menuFragment, NavEvent.ORDER_DETAILS_TIME_SELECTION);
                return;
            // GONE also removes the tutorial container from layout, unlike INVISIBLE, so the space
            // it took is freed.
            case 2:
                ((AbstractMenuFragment.MenuInfoHolder) MenuInfoWidget.getMenuInfoWidgetListener((MenuInfoWidget) this.owner)).menuFragment.tutorialContainer.setVisibility(View.GONE);
                return;
            case 3:
                AbstractMenuFragment.navigateWithCartState(((AbstractMenuFragment.MenuInfoHolder) MenuInfoWidget.getMenuInfoWidgetListener((MenuInfoWidget) this.owner)).menuFragment, NavEvent.ORDER_DETAILS_SITE_SELECTION);
                return;
            case 4:
                AbstractMenuFragment.navigateWithCartState(((AbstractMenuFragment.MenuInfoHolder) MenuInfoWidget.getMenuInfoWidgetListener((MenuInfoWidget) this.owner)).menuFragment, NavEvent.ORDER_DETAILS_CUSTOMER_ADDRESS_SELECTION);
                return;
            default:
                throw null;
        }
    }
}
