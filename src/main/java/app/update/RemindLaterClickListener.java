/*
 * Handles the remind-later button of the update prompt. It navigates to whatever target the
 * navigation mapper assigns to the remind-later event, then finishes the prompt activity.
 */
package app.update;

import android.view.View;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.update.RecommendUpdateActivity;

public final class RemindLaterClickListener implements View.OnClickListener {
    public final RecommendUpdateActivity activity;

    public RemindLaterClickListener(RecommendUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        RecommendUpdateActivity activity = this.activity;
                activity.navigationManager.navigateToTarget(
                        activity,
                        activity.navigationMapper.getTarget(NavEvent.RECOMMEND_UPDATE_REMIND_LATER_PRESSED),
                        true
                );
        // Finishing after navigating keeps the prompt from staying behind the new screen.
        activity.finish();
    }
}
