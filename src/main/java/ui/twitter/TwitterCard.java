/*
 * Decides whether the home screen shows the company tweets card. initialize pulls the context, the
 * twitter butler and the timeline tasker from the shared component. load then either starts a
 * tweet fetch, removes content that is no longer wanted, or reports the card unchanged.
 */
package ui.twitter;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterTimelineTasker;

import javax.inject.Inject;

/**
 * A collection of tweets from the company twitter feed.
 */
public class TwitterCard extends Card {

    /* members */
    @Inject public ITwitterButler twitterButler;
    @Inject public ITwitterTimelineTasker timelineTasker;

    /* construction */
    public TwitterCard(int partialPositionIndex) {
        super(partialPositionIndex);
    }

    @Override
    public int getViewType() {
        return 12;
    }

    @Override
    public void initialize() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.twitterButler = component.provideTwitterButlerProvider.get();
        this.timelineTasker = component.provideGetCompanyTwitterFeedTaskerProvider.get();
    }

    @Override
    public void load(CardCallback handler) {
        boolean shouldHaveTweets = twitterButler.isTwitterKitEnabled();
        boolean hasContent = content != null;
        if (shouldHaveTweets && !hasContent) {
            // The fetch runs asynchronously, so this branch reports nothing itself. Content is
            // null here, so TwitterTimelineCallback later sets content if tweets come back;
            // otherwise it marks the card ready and reports it loaded.
            timelineTasker.loadCompanyTweets(new TwitterTimelineCallback(this, handler));
        } else if (hasContent && !shouldHaveTweets) {
            // Twitter is disabled but content exists, so the content is removed.
            removeContent(handler);
        } else {
            changed = false;
            ready = true;
            ((CardEventHandler) handler).onCardLoaded();
        }
    }
}
