/*
 * Copies the value behind the chosen radio button into view.x each time the group's selection
 * changes.
 */
package c.f.c.a.listener;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ChallengeNativeView view;

    public RadioCheckedListener(final ChallengeNativeView view) {
        this.view = view;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, final int i) {
        // i is bounds-checked, but the lookup uses view.z's current checked id as the index into
        // view.y, so button ids serve as list positions.
        if (i >= 0 && i < view.y.size()) {
            final int checkId = view.z.getCheckedRadioButtonId();
            view.x = view.y.get(checkId).e;
        }
    }
}
