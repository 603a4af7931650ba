// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.messagecenter.MessageFragment: not served by
// Maven Central. Shows the title of the inbox message named by the "messageId" argument, if the inbox has it, and
// marks it read. The message is read when the fragment resumes, since a host may set the arguments after the
// fragment's view is inflated from its layout.
package com.urbanairship.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushMessage;

public class MessageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the title is shown; the SDK's fragment loads the message body into a web view.
        return new TextView(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        if (args != null && UAirship.isFlying()) {
            RichPushMessage message = UAirship.shared().getInbox().getMessage(args.getString("messageId"));
            if (message != null) {
                ((TextView) getView()).setText(message.getTitle());
                message.markRead();
            }
        }
    }
}
