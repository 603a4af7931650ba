/*
 * Shows the feedback card while the feedback butler's show flag is set. initialize pulls the
 * butler, the context and both notification managers from the Dagger component. load compares the
 * flag with whether content exists, then builds the content, removes it, or just reports ready.
 * The content's FeedbackCardHost links the click handlers back to this presenter and its callback,
 * so the dismiss and undo actions change the content and the flag directly.
 */
package app.home.feedbackcard;

import android.app.NotificationManager;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;

import javax.inject.Inject;

import androidx.core.app.NotificationManagerCompat;

public class FeedbackCardPresenter extends Card {

    @Inject
    public IFeedbackOrderButler feedbackOrderButler;

    @Inject
    public NotificationManager notificationManager;
    @Inject
    public NotificationManagerCompat notificationManagerCompat;

    public FeedbackCardPresenter(int viewType) {
        super(viewType);
    }

    @Override
    public void initialize() {
        DaggerEngageComponent daggerComponent = (DaggerEngageComponent) EngageDaggerManager
                .getInjector();

        context = AppUtilsKt.provideContext(daggerComponent.engageModule);
        feedbackOrderButler = daggerComponent.provideFeedbackOrderButlerProvider.get();

        // Both managers are kept because the dismiss handler picks one by SDK level.
        notificationManager = AppUtilsKt.provideNotificationManager(daggerComponent.engageModule);
        notificationManagerCompat = AppUtilsKt.provideNotificationManagerCompat(daggerComponent.engageModule);
    }

    @Override
    public void load(CardCallback callback) {
        boolean shouldShowFeedback = feedbackOrderButler.getFeedbackShouldShow();
        boolean hasContent = content != null;

        // Three cases: flag on with no content builds the item; content present with flag off
        // removes it; anything else (already shown, or nothing to show) just reports the card
        // ready and unchanged.
        if (shouldShowFeedback && !hasContent) {
            setContent(new FeedbackCardItem(new FeedbackCardHost(this, callback)), callback);
        } else if (hasContent && !shouldShowFeedback) {
            removeContent(callback);
        } else {
            changed = false;
            ready = true;
            ((CardEventHandler) callback).onCardReady();
        }
    }

    @Override
    public int getViewType() {
        return 5;
    }

    // Card listener that gives the click handlers access to this presenter and its callback.
    public class FeedbackCardHost implements FeedbackCardItem.Listener {

        final CardCallback callback;
        final FeedbackCardPresenter presenter;

        FeedbackCardHost(FeedbackCardPresenter presenter, CardCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }
    }
}
