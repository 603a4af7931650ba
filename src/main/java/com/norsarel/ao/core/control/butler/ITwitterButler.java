package com.norsarel.ao.core.control.butler;

import com.twitter.sdk.android.core.models.Tweet;

import com.norsarel.ao.core.model.twitter.EngageTweet;

import java.util.List;

public interface ITwitterButler {

    boolean isTwitterKitEnabled();

    //Saves the Twitter Response to the Company Tweets Variable
    void saveCompanyTweets(List<Tweet> tweets);

    //Gets a Copy of the provided List of Tweets
    List<EngageTweet> getCopyOfTweets(List<EngageTweet> tweets);

    /**
     * Whether the cached timeline is old enough to fetch again.
     */
    boolean needsToRefreshTimeLine();

    void resetTwitterTimeStamp();

    //Returns a List of Tweets that represent the Company's Engage Customer Tweets
    List<EngageTweet> getCompanyTweets();

    //Returns a List of Tweets from the Company's Engage Customer Tweets that match
    //the provided SiteID
    List<EngageTweet> getCompanyEngageTweets(int siteID);

    //Parses Tweets from a Twitter Provider to EngageTweet
    List<EngageTweet> parseTwitterTweets(List<Tweet> tweets);
}
