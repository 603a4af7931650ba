// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TweetTimelineListAdapter: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a timeline: one TweetView per tweet, loaded when built and by refresh(). */
public class TweetTimelineListAdapter extends BaseAdapter {
    protected final Context context;
    protected final Timeline<Tweet> timeline;
    protected final int styleResId;
    protected final Callback<Tweet> actionCallback;
    final List<Tweet> items = new ArrayList<>();

    public TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline, int styleResId,
            Callback<Tweet> actionCallback) {
        this.context = context;
        this.timeline = timeline;
        this.styleResId = styleResId;
        this.actionCallback = actionCallback;
        refresh(null);
    }

    public void refresh(final Callback<TimelineResult<Tweet>> cb) {
        // Only one page is fetched, and it replaces the list; the kit's adapter also loads older
        // tweets as the list nears its end.
        timeline.next(null, new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                items.clear();
                items.addAll(result.data.items);
                notifyDataSetChanged();
                if (cb != null) cb.success(result);
            }

            @Override
            public void failure(TwitterException exception) {
                if (cb != null) cb.failure(exception);
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Tweet getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built every time; the kit's adapter reuses a
        // recycled view and sets the new tweet on it.
        TweetView view = new TweetView(context, items.get(position), styleResId);
        view.setOnActionCallback(actionCallback);
        return view;
    }
}
