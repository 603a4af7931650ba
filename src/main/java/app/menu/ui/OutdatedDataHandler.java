/*
 * Kotlin one-argument callback for outdated menu data; it ignores its argument and shows a
 * notification whose dismissal runs OutdatedMenuActionListener, which turns the activity's loading
 * state off.
 */
package app.menu.ui;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OutdatedDataHandler implements Function1 {
	public final MenuActivity activity;

	public OutdatedDataHandler(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object invoke(Object notification) {
		Notification.Builder builder = new Notification.Builder(R.string.Notification_Menu_Data_Outdated);
		builder.actionOnDismiss = new OutdatedMenuActionListener(activity);
		activity.showNotification(builder.build(), false, false);
		return Unit.INSTANCE;
	}
}
