/*
 * Builds the loyalty card's display text, such as progress labels, remaining credit, reward expiry
 * and notification messages, from localized strings chosen by an integer metric type. Numeric
 * inputs are rounded by metric type before they are shown. The rounded number is paired with a
 * singular or plural noun from getNounForState, or a verb phrase from getVerbForState. Some
 * results go through getBoldedString to bold, and sometimes underline, the number or noun inside
 * the sentence. The injected managers are read on every call and never changed, so the only shared
 * state is those dependencies.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.core.util.Pair;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;

import javax.inject.Inject;

public class LoyaltyPlanFormatter implements ILoyaltyPlanFormatter {

  @Inject public Context context;
  @Inject public IMoneyFormatter moneyFormatter;
  @Inject public ISettingsButler settingsButler;
  @Inject public IStringsManager stringsManager;

  /**
   * Fills the four dependencies directly from the global Dagger component instead of relying on
   * injection at the call site, so the component must already exist when this constructor runs.
   */
  public LoyaltyPlanFormatter() {
    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    context = AppUtilsKt.provideContext(injector.engageModule);
    moneyFormatter = injector.provideMoneyFormatterProvider.get();
    settingsButler = injector.provideSettingsButlerProvider.get();
    stringsManager = injector.provideStringsManagerProvider.get();
  }

  /**
   * Styles only the first occurrence of boldedSubstring. If it is absent, indexOf gives -1 and the
   * text comes back unstyled. An empty substring matches at index 0 and gets a zero-length span.
   * The EXCLUSIVE_INCLUSIVE flag lets text inserted at the span's end inherit the style.
   */
  public final SpannableString getBoldedString(String rawString, String boldedSubstring,
      boolean underline) {
    int start = rawString.indexOf(boldedSubstring);
    int end = start + boldedSubstring.length();
    SpannableString attributedString = new SpannableString(rawString);

    if (start >= 0) {
      attributedString.setSpan(
          new StyleSpan(Typeface.BOLD), start, end,
          Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

      if(underline) {
        attributedString.setSpan(
            new UnderlineSpan(), start, end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
    }
    return attributedString;
  }

  /**
   * Returns null both for a null string and for any text that does not parse as year-month-day, so
   * callers need only one null check.
   */
  @Override
  public Calendar getExpirationCalendarFromString(String dateString) {
    if(dateString == null) {
      return null;
    }

    SimpleDateFormat sourceDateFormat =
        new SimpleDateFormat("yyyy-MM-dd", settingsButler.getLocaleFromCultureSetting());
    Calendar expirationCalendar = Calendar.getInstance();

    try {
      Date expirationDate = sourceDateFormat.parse(dateString);
      expirationCalendar.setTime(expirationDate);
    } catch (Exception e) {
      return null;
    }

    return expirationCalendar;
  }

  /**
   * Items, points and visits put the count before a space and a noun. Currency puts its noun
   * directly before the count with no space. Items, points and visits choose singular through
   * intValue, which truncates, so 1.9 still reads as singular. Currency needs an exact compareTo
   * with one, so 1.00 is singular but 1.50 is plural.
   */
  public final String getNounForState(BigDecimal amountToGo, String formattedCount, int metricType) {
    switch(metricType) {
      case 1:
        return formattedCount + " " + (amountToGo.intValue() == 1 ?
            stringsManager.get(R.string.Loyalty_Card_SingularNoun_ItemsBased) :
            stringsManager.get(R.string.Loyalty_Card_PluralNoun_ItemsBased));
      case 2:
        String prefix = stringsManager.get(
                amountToGo.compareTo(BigDecimal.ONE) == 0 ?
                R.string.Loyalty_Card_SingularNoun_CurrencyBased :
                R.string.Loyalty_Card_PluralNoun_CurrencyBased
        );
        return prefix + formattedCount;
      case 3:
        return formattedCount + " " + (amountToGo.intValue() == 1 ?
            stringsManager.get(R.string.Loyalty_Card_SingularNoun_PointsBased) :
            stringsManager.get(R.string.Loyalty_Card_PluralNoun_PointsBased));
      case 4:
        return formattedCount + " " + (amountToGo.intValue() == 1 ?
            stringsManager.get(R.string.Loyalty_Card_SingularNoun_VisitsBased) :
            stringsManager.get(R.string.Loyalty_Card_PluralNoun_VisitsBased));
      default:
        return "";
    }
  }

  /**
   * Passes an empty count, so the result is just the noun for the remaining amount. For example,
   * goal 10 and count 9 leave 1 and give the singular noun. The money formatter's currency symbol
   * is then stripped from it, and the noun, with its leading space, is bolded before the "to go"
   * word.
   */
  @Override
  public SpannableString getProgressStateStringForMeter(BigDecimal goal, BigDecimal count,
      int metricType) {
    BigDecimal amountToGo = goal.subtract(count);

    String nounString = getNounForState(amountToGo, "", metricType)
        .replace(moneyFormatter.getCurrencySymbol(), "");

    String rawString;
    String toGo = stringsManager.get(R.string.LoyaltyMeter_ToGo);
    rawString = nounString + " " + toGo;

    return getBoldedString(rawString, nounString, false);
  }

  @Override
  public SpannableString getRemainderString(BigDecimal redemptionValue,
      BigDecimal goal, int limit, int metricType) {
    // The state code comes from getPunchcardState and selects which localized progress label to
    // build. An unlisted state yields an empty string.
    int state = AppUtilsKt.getPunchcardState(redemptionValue, goal, limit);

    Pair<BigDecimal, String> formattedAmountAndString;
    BigDecimal amountToGo;
    String boldedSubstring;
    String verb;
    switch(state) {
      case 0:
        verb = getVerbForState(metricType);

        String startingText = "";

        if (!verb.isEmpty()) {
          startingText = stringsManager.get(R.string.Loyalty_Card_ProgressLabel_StartingState, verb);
        }
        return new SpannableString(startingText);
      case 1:
        verb = getVerbForState(metricType);
        String keepGoingText = "";

        if (!verb.isEmpty()) {
          keepGoingText = stringsManager.get(R.string.Loyalty_Card_ProgressLabel_KeepGoingState, verb);
        }
        return new SpannableString(keepGoingText);
      case 3:

        // Rounds away from the remaining amount's fraction so the shown figure never understates
        // it. For currency, 2.341 becomes 2.35. For the other types, 2.1 becomes 3. An unknown
        // metric type yields an empty noun and so an empty label.
        amountToGo = redemptionValue.subtract(goal);
        switch(metricType) {
          case 2:
            amountToGo = amountToGo.setScale(2, BigDecimal.ROUND_CEILING);
            formattedAmountAndString = new Pair<>(amountToGo, amountToGo.toString());
            break;
          case 1:
          case 4:
          case 3:
            amountToGo = amountToGo.setScale(0, BigDecimal.ROUND_UP);
            formattedAmountAndString = new Pair<>(amountToGo, amountToGo.toString());
            break;
          default:
            formattedAmountAndString = new Pair<>(BigDecimal.ZERO, "");
            break;
        }

        String nounString = getNounForState(formattedAmountAndString.first,
            formattedAmountAndString.second, metricType);

        String rawAlmostString = "";
        if(!nounString.isEmpty()) {
          rawAlmostString = stringsManager.get(
              R.string.Loyalty_Card_ProgressLabel_AlmostState,
              nounString);
        }

        // Bolds and underlines the first place the formatted number appears inside the localized
        // sentence.
        boldedSubstring = formattedAmountAndString.second;
        return getBoldedString(rawAlmostString, boldedSubstring, true);

      case 2:

        verb = getVerbForState(metricType);

        String rawSecondAlmostString = "";
        if(!verb.isEmpty()) {
          rawSecondAlmostString = stringsManager.get(
              R.string.Loyalty_Card_ProgressLabel_HalfwayState,
              verb);
        }

        // Looks for this literal English word in the localized halfway text. If a translation does
        // not contain it, start is -1 and the text is returned without styling.
        String stringToBold = "halfway";
        int start = rawSecondAlmostString.indexOf(stringToBold);
        int end = start + stringToBold.length();
        SpannableString attributedSecondAlmostString = new SpannableString(rawSecondAlmostString);

        if (start >= 0) {
          attributedSecondAlmostString.setSpan(
              new UnderlineSpan(), start, end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

          attributedSecondAlmostString.setSpan(
              new StyleSpan(Typeface.BOLD), start, end,
              Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return attributedSecondAlmostString;
      case 4:

        verb = getVerbForState(metricType);

        String rawQueuedString = "";
        if(!verb.isEmpty()) {
          rawQueuedString = stringsManager.get(
              R.string.Loyalty_Card_ProgressLabel_QueuedState,
              verb);
        }
        return new SpannableString(rawQueuedString);

      default:
        return new SpannableString("");
    }
  }

  /**
   * Joins the verb and plural noun for items, points and currency, returns only the verb for
   * visits, and returns an empty string for any other type. Callers treat the empty string as no
   * label.
   */
  public final String getVerbForState(int metricType) {
    String contextVerb;
    String subject;
    switch(metricType) {
      case 1:
        subject = stringsManager.get(R.string.Loyalty_Card_PluralNoun_ItemsBased);
        contextVerb = stringsManager.get(R.string.Loyalty_Card_Verb_ItemsBased);
        return contextVerb + " " + subject;
      case 3:
        subject = stringsManager.get(R.string.Loyalty_Card_PluralNoun_PointsBased);
        contextVerb = stringsManager.get(R.string.Loyalty_Card_Verb_PointsBased);
        return contextVerb + " " + subject;
      case 2:
        subject = stringsManager.get(R.string.Loyalty_Card_PluralNoun_CurrencyBased);
        contextVerb = stringsManager.get(R.string.Loyalty_Card_Verb_CurrencyBased);
        return contextVerb + " " + subject;
      case 4:
        return stringsManager.get(R.string.Loyalty_Card_Verb_VisitsBased);
      default:
        return "";
    }
  }

  @Override
  public String getRemainingLoyaltyCreditString(LoyaltyPlanData plan, BigDecimal rawCredit,
      BigDecimal thresholdAmount) {
    // A metric type of 0 skips all formatting and returns an empty string.
    int metricType = plan.getBpMetricType();
    String denoterPrefix = "";

    String rawCreditString = "";
    if (metricType != 0) {
      // Removing trailing zeros shows whether the credit is a whole number. For example, 5.00
      // becomes 5 with scale 0 and prints as "5", and 500 becomes 5E+2 with a negative scale and
      // prints as "500". A value like 5.5 keeps a positive scale and is printed with two decimals
      // as "5.50".
      BigDecimal roundedCredit = rawCredit.stripTrailingZeros();

      if(roundedCredit.scale() <= 0) {
        rawCreditString = String.valueOf(rawCredit.intValue());
      } else {
        roundedCredit = rawCredit.setScale(2, BigDecimal.ROUND_HALF_UP);
        rawCreditString = String.valueOf(roundedCredit);
      }

      // The credit text is quoted for replaceFirst below, since a "$" in a regex replacement
      // would otherwise be read as a group reference.
      if(metricType == 2) {
        // no prefix is needed before the currency symbol
        denoterPrefix = "";
        rawCreditString = new StringBuilder()
            .append(denoterPrefix)
            .append(stringsManager.get(R.string.Loyalty_Card_PluralNoun_CurrencyBased))
            .append(rawCreditString)
            .toString();
      }

      // Without a threshold the method returns only the credit text. With one, it builds "credit
      // of threshold".
      if (thresholdAmount != null) {
        String thresholdString = String.valueOf(thresholdAmount);
        try {
          switch (metricType) {
            case 2:
              // Currency thresholds round up to cents. The other types truncate through intValue,
              // so 7.9 prints as 7.
              thresholdAmount = thresholdAmount.setScale(2, BigDecimal.ROUND_CEILING);
              thresholdString = String.valueOf(thresholdAmount);
              break;

            case 1:
            case 3:
            case 4:
              thresholdString = String.valueOf(thresholdAmount.intValue());
              break;
          }
        } catch (NumberFormatException nfe) {
          // just keep the raw string
        }

        // Any other nonzero metric type leaves the suffix empty, so the threshold slot is filled
        // with nothing.
        String suffix = "";
        switch (metricType) {
          case 2:
            suffix = stringsManager.get(R.string.Loyalty_Card_PluralNoun_CurrencyBased) + thresholdString;
            break;
          case 1:
            suffix = new StringBuilder()
                .append(thresholdString)
                .append(" ")
                .append(stringsManager.get(R.string.Loyalty_Card_PluralNoun_ItemsBased))
                .toString();
            break;
          case 3:
            suffix = new StringBuilder()
                .append(thresholdString)
                .append(" ")
                .append(stringsManager.get(R.string.Loyalty_Card_PluralNoun_PointsBased))
                .toString();
            break;
          case 4:
            suffix = new StringBuilder()
                .append(thresholdString)
                .append(" ")
                .append(stringsManager.get(R.string.Loyalty_Card_PluralNoun_VisitsBased))
                .toString();
            break;
        }

        // replaceFirst treats the indicator as a regex and fills only its first match with the
        // credit, while replace treats it as literal text and fills every remaining occurrence
        // with the suffix. This works only if the indicator resource matches the "%@" markers in
        // the template. If it does, credit 5 with threshold 10 for items gives "5", the "of"
        // label, then "10" and the items noun.
        String replacementIndicator = context.getString(R.string.replacement_indicator);
        String formattedString = new StringBuilder()
                .append("%@ ")
                .append(stringsManager.get(R.string.Loyalty_Barcode_Progress_Of_Label)).append(" %@")
                .toString().replaceFirst(replacementIndicator, Matcher.quoteReplacement(rawCreditString));

        return formattedString.replace(replacementIndicator, suffix);
      }
    }

    return rawCreditString;
  }

  @Override
  public String getRewardExpirationDateString(String expirationString) {
    // expiration times come in as yyyy-MM-dd
    Calendar expirationCalendar = getExpirationCalendarFromString(expirationString);

    if (expirationCalendar == null) {
      return "";
    }

    // Relative labels apply only within the same calendar year as today. An expiry on the first
    // day of next year, seen on the last day of this year, therefore falls through to the
    // formatted date. Dates earlier in the year that are not today also get the formatted date.
    Calendar today = Calendar.getInstance();
    if (expirationCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
      // check relative date first

      int expirationDay = expirationCalendar.get(Calendar.DAY_OF_YEAR);
      int currentDay = today.get(Calendar.DAY_OF_YEAR);

      if (expirationDay == currentDay) {
        return stringsManager.get(R.string.Loyalty_Barcode_ItemCell_ExpiresToday_Label);
      } else if (expirationDay == currentDay + 1) {
        return stringsManager.get(R.string.Loyalty_Barcode_ItemCell_ExpiresTomorrow_Label);
      }
    }

    // Month-first order for the US locale setting and day-first otherwise, both with two-digit
    // years, formatted in the culture-setting locale.
    SimpleDateFormat dateFormat =
        new SimpleDateFormat(
            settingsButler.isLocaleUS() ? "MM/dd/yy" : "dd/MM/yy",
            settingsButler.getLocaleFromCultureSetting());
    return stringsManager.get(
        R.string.Loyalty_Barcode_ItemCell_Expiration_Label,
        dateFormat.format(expirationCalendar.getTime()));
  }

  /**
   * Returns the fixed expiring-reward message with no formatting arguments. The barcode variant
   * below differs only in the string resource it reads.
   */
  @Override
  public String getRewardsExpirationNotificationString() {
    return stringsManager.get(R.string.Loyalty_RewardExpiringToastMessage);
  }

  @Override
  public String getRewardsExpirationNotificationStringForBarcode() {
    return stringsManager.get(R.string.Loyalty_RewardExpiringToastMessage_BarcodeVC);
  }
}
