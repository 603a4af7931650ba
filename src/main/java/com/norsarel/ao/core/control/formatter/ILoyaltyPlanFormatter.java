/*
 * Contract for loyalty reward text: remaining credit and progress built from a value and a goal,
 * SpannableStrings styled with colours passed as ints, and expiration strings and notifications.
 */
package com.norsarel.ao.core.control.formatter;

import android.text.SpannableString;

import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;

import java.math.BigDecimal;
import java.util.Calendar;

public interface ILoyaltyPlanFormatter {

    String getRemainingLoyaltyCreditString (LoyaltyPlanData plan, BigDecimal value, BigDecimal goal);
    SpannableString getProgressStateStringForMeter(BigDecimal current, BigDecimal goal, int completedTextColor);
    SpannableString getRemainderString (BigDecimal totalRewards, BigDecimal paidOut, int progressColor, int remainingColor);
    String getRewardExpirationDateString(String formattedDate);
    /**
     * Goes the other way from the other members, parsing a date string into a Calendar.
     */
    Calendar getExpirationCalendarFromString(String dateToReadout);
    String getRewardsExpirationNotificationString();
    String getRewardsExpirationNotificationStringForBarcode();
}
