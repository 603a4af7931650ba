/*
 * Caches one stored-value card with its balance, a last-selected index and a flag for whether
 * value was ever loaded, in a StoredValueState held in the inherited state field and saved after
 * every change. Two timestamps drive freshness: setSvCard stamps both, and
 * needsToRefreshStoredValue asks for a reload when no card is held or five minutes have passed
 * since the refresh stamp. setCardBalanceStale zeroes only the refresh stamp, so
 * getCardBalanceTimeStamp still reports when the card was set.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.inject.Singleton;

@Singleton
public class StoredValueButler extends BaseButler implements IStoredValueButler {

    public class StoredValueState {
        // cardBalanceTimestamp records when the card was last set
        public long cardBalanceTimestamp = 0;
        // cardBalanceRefreshTimestamp changes to get a refresh after a certain period of time
        public long cardBalanceRefreshTimestamp = 0;
        public boolean hasLoadedValue = false;
        /**
         * Defaults to 0 until setLastSelectedStoredValue is called.
         */
        public int lastSelectedSV;
        public SvCard svCard;
    }

    @Override
    public Object getStateInstance() {
        return new StoredValueState();
    }

    @Override
    public String getStateKey() {
        return "StoredValueState";
    }

    @Override
    public void inject()
    {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
    }

    //----------------------------------------
    // IStoredValueButler
    //-----------------------------------------

    @Override
    public SvCard getSvCard() {
        return ((StoredValueState) state).svCard;
    }

    @Override
    public void setSvCard(SvCard svCard) {
        ((StoredValueState) state).svCard = svCard;
        long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
        ((StoredValueState) state).cardBalanceTimestamp = currentTimeStamp;
        ((StoredValueState) state).cardBalanceRefreshTimestamp = currentTimeStamp;
        saveStateToPersistence();
    }

    @Override
    public boolean hasEverLoadedValue() {
        return ((StoredValueState) state).hasLoadedValue;
    }

    @Override
    public void setHasEverLoadedValue(boolean status) {
        ((StoredValueState) state).hasLoadedValue = status;
        saveStateToPersistence();
    }

    @Override
    public void updateCardBalance(double balance) {
        // Without a cached card the new balance is dropped; neither timestamp changes, so the
        // refresh window is not restarted.
        if(((StoredValueState) state).svCard != null) {
            ((StoredValueState) state).svCard.setBalance(BigDecimal.valueOf(balance));
            saveStateToPersistence();
        }
    }

    @Override
    public void clearCardBalance() {
        ((StoredValueState) state).svCard = null;
        // Timestamps are left as they are, but needsToRefreshStoredValue returns true anyway
        // because the card is now null.
        saveStateToPersistence();
    }

    @Override
    public boolean isValidSvCard(SvCard card) {
        // A card is valid only when it has a non-empty card number
        return card != null && (card.getCardNumber() != null && !card.getCardNumber().isEmpty());
    }

    @Override
    public void setLastSelectedStoredValue(int lastSelectedSV) {
        ((StoredValueState) state).lastSelectedSV = lastSelectedSV;
        saveStateToPersistence();
    }

    @Override
    public int getLastSelectedStoredValue() {
        return ((StoredValueState) state).lastSelectedSV;
    }

    @Override
    public boolean needsToRefreshStoredValue() {
        long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
        StoredValueState storedValueState = (StoredValueState) state;

        // 300000 ms is five minutes; once the refresh stamp is zeroed the difference is always
        // larger, so the check returns true.
        return storedValueState.svCard == null ||
                (currentTimeStamp - storedValueState.cardBalanceRefreshTimestamp > 300000L);
    }

    @Override
    public void setCardBalanceStale() {
        ((StoredValueState) state).cardBalanceRefreshTimestamp = 0;
        saveStateToPersistence();
    }

    @Override
    public Calendar getCardBalanceTimeStamp() {
        Calendar cal = Calendar.getInstance();
        // A new Calendar is built on each call, and a stamp of 0, when no card was ever set,
        // yields the epoch instant.
        cal.setTimeInMillis(((StoredValueState) state).cardBalanceTimestamp);
        return cal;
    }
}
