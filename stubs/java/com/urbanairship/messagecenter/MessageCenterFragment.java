// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.messagecenter.MessageCenterFragment: not served
// by Maven Central. Lists the inbox messages by title (none while Airship is not flying); tapping one starts the
// SDK's view-message intent ("com.urbanairship.VIEW_RICH_PUSH_MESSAGE", data "message:<id>") for the activity of
// this app that handles it, as the SDK does.
package com.urbanairship.messagecenter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends Fragment {
    private final List<RichPushMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMessage(messages.get(position).getMessageId());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only on resume; the SDK's fragment also updates it whenever the
        // inbox changes.
        messages.clear();
        adapter.clear();
        if (UAirship.isFlying()) {
            messages.addAll(UAirship.shared().getInbox().getMessages());
        }
        for (RichPushMessage message : messages) {
            adapter.add(message.getTitle());
        }
    }

    protected void showMessage(String messageId) {
        Intent intent = new Intent(RichPushInbox.VIEW_MESSAGE_INTENT_ACTION)
                .setPackage(requireContext().getPackageName())
                .setData(Uri.fromParts(RichPushInbox.MESSAGE_DATA_SCHEME, messageId, null));
        ResolveInfo handler = requireContext().getPackageManager().resolveActivity(intent, 0);
        // With no matching activity, the intent is started as is and fails; the SDK falls back to
        // its own MessageActivity.
        if (handler != null) {
            intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        }
        startActivity(intent);
    }
}
