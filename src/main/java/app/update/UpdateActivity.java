/*
 * Base screen for update prompts. It shows the act_update layout with no navigation drawer and no
 * fragment container, and colours the update button with the positive-button theme colour. Taps on
 * that button go to StoreClickListener, which opens the store listing.
 */
package app.update;

import android.os.Bundle;

import app.navigation.ActivityRouter;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.unionjoints.engage.R;

public abstract class UpdateActivity extends BaseActivity {
    public CustomButton updateButton;
    public CustomTextView updateMessage;

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        return new ActivityRouter(-1, null);
    }

    @Override
    public boolean usesNavigationDrawer() {
        return false;
    }

    @Override
    public void navigateToFragment(Bundle savedInstanceState) {

    }

    @Override
    public int getFragmentContainer() {
        // Zero means no container id, and with navigateToFragment left empty, no fragment is
        // placed on this screen.
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_update;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups need the act_update layout to be in place by the time super.onCreate
        // returns; otherwise they return null and the colour call fails.
        updateButton = (CustomButton) findViewById(R.id.frag_update_btn_update);
        updateMessage = (CustomTextView) findViewById(R.id.frag_update_tv_update_message);

        updateButton.setBackgroundColor(
                colorsManager.getThemeColor(R.color.buttonPositiveBackground));


        updateButton.setOnClickListener(new StoreClickListener(this));
    }

}
