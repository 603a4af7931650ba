/*
 * Keeps the base activity that app review solicitation results are bound to.
 */
package app.ui.activity.listeners;

import com.norsarel.ao.core.control.tasker.launch.IAppReviewTasker;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;

public final class AppReviewSolicitListener implements IAppReviewTasker.OnSolicitAppReviewListener {
    public final BaseActivity activity;

    public AppReviewSolicitListener(BaseActivity activity) {
        this.activity = activity;
    }
}
