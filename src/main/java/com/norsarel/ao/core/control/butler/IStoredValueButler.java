/*
 * Declares access to one SvCard and state kept with it: a double balance with a Calendar
 * timestamp, a loaded-value flag and a last-selected int, plus calls to mark stale, clear or
 * refresh.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;

import java.util.Calendar;

public interface IStoredValueButler {

    SvCard getSvCard();

    void setSvCard(SvCard card);

    void updateCardBalance(double balance);

    Calendar getCardBalanceTimeStamp();

    void setCardBalanceStale();

    boolean hasEverLoadedValue();

    void setHasEverLoadedValue(boolean hasEverLoadedValue);

    boolean isValidSvCard(SvCard svCard);

    int getLastSelectedStoredValue();

    void setLastSelectedStoredValue(int lastSelectedStoredValue);

    void clearCardBalance();

    boolean needsToRefreshStoredValue();

}
