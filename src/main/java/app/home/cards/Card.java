package app.home.cards;

import android.content.Context;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.ui.base.popup.Notification;

import javax.inject.Inject;

/**
 * A home card whose content is loaded asynchronously and reported through
 * CardCallback.onRefreshed.
 */
public abstract class Card {
    @Inject
    public Context context;
    public boolean changed;
    public CardContent content;
    public boolean ready;
    public int position;

    public Card(int position) {
        this.ready = false;
        // A new card counts as changed until it reports a result.
        this.changed = true;
        // Called before position is assigned, so initialize sees position 0.
        initialize();
        this.position = position;
    }

    public abstract void initialize();

    public abstract void load(CardCallback completion);

    // Clears the content; the card counts as changed only if it had content
    public void removeContent(CardCallback completion) {
        // Only a card that had content counts as changed when it is removed.
        this.changed = this.content != null;
        this.content = null;
        this.ready = true;
        completion.onRefreshed();
    }

    // Marks the card as done without changing its content
    public void markReady(CardCallback completion) {
        this.changed = false;
        this.ready = true;
        completion.onRefreshed();
    }

    // Sets new content; the card counts as changed only if the content differs
    public void setContent(CardContent content, CardCallback completion) {
        // Compares by reference, so an equal but new object still counts as changed.
        this.changed = this.content != content;
        this.content = content;
        this.ready = true;
        completion.onRefreshed();
    }

    public abstract int getViewType();

    public interface CompletionListener {
        void onComplete();
    }

    public interface CardCallback {
        void addCard(Card card);

        void navigateToCard(NavEvent navLocation, BaseArgs args);

        void showCardNotification(Notification notification);

        void onRefreshed();

        void removeCard(Card card);
    }
}
