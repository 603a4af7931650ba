// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.messagecenter.MessageCenterActivity: not served
// by Maven Central. Shows a MessageCenterFragment.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class MessageCenterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This opens even before take-off; the SDK's activity finishes at once when Airship is
        // neither flying nor taking off.
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new MessageCenterFragment()).commit();
        }
    }
}
