/*
 * Turns order data into display text: check-in destination titles, coupon rejection messages, line
 * item names, quantities and prices, and nested modifier bullet lists. The constructor takes the
 * context, money formatter and strings manager from the injector. Prices come from
 * getTotalItemPrice, which adds the prices of all nested modifiers to the line item's extended
 * price. getSingleItemPrice divides that total by the quantity, and the listing methods pass both
 * through the money formatter. Bullet lists are built recursively by getLineItemModifierBullets
 * into one shared SpannableStringBuilder, which colours quantity suffixes. The plain-text variant
 * adds lines for special instructions and the recipient name, and combo lists pass each mapper to
 * ComboLineItemsFormatter along with this formatter.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.annimon.stream.Stream;

import app.cart.label.ComboLineItemsFormatter;

import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import com.annimon.stream.Collectors;

@SuppressWarnings("PMD.GodClass")
public class OrderFormatter implements IOrderFormatter {
    @Inject
    public IMoneyFormatter moneyFormatter;

    @Inject
    public Context context;

    @Inject
    public IStringsManager stringsManager;

    /**
     * The context, money formatter and strings manager come straight from the injector, so they
     * are usable as soon as the constructor returns.
     */
    public OrderFormatter() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(injector.engageModule);
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public String getCheckInStringForDestination(int destination) {
        // Each destination code maps to a picker title, with -1 used for the drive-thru kiosk. Any
        // code not listed returns an empty string.
        switch (destination) {
            case -1:
                return stringsManager.get(R.string.Checkin_DestinationSelection_DriveThruKioskPickerTitle);
            case 1:
                return stringsManager.get(R.string.Checkin_DestinationSelection_DineInPickerTitle);
            case 2:
                return stringsManager.get(R.string.Checkin_DestinationSelection_CarryoutPickerTitle);
            case 4:
                return stringsManager.get(R.string.Checkin_DestinationSelection_DriveThruPickerTitle);
            case 3:
                return stringsManager.get(R.string.Checkin_DestinationSelection_CurbsidePickerTitle);
        }
        return "";
    }

    @Override
    public String getLineItemRecipientName(NoloLineItem lineItem) {
        String recipientName = lineItem.getRecipientName();
        // A null or empty name yields "", which callers test with isEmpty to leave the line out.
        if (recipientName != null && !recipientName.isEmpty()) {
            return stringsManager.get(R.string.Item_Recipient_Name) + ": " + recipientName;
        }
        return "";
    }

    @Override
    public String getLineItemSpecialInstructions(NoloLineItem lineItem) {
        String specialInstructions = lineItem.getSpecialInstructions();
        if (specialInstructions != null && !specialInstructions.isEmpty()) {
            // Newlines are removed so the instructions stay on the single line they get in the
            // bullet list.
            return stringsManager.get(R.string.Item_Special_Instructions) + ": " + specialInstructions.replace("\n", "");
        }
        return "";
    }

    @Override
    public String getLineItemModifierBulletList(NoloLineItem lineItem) {
        SpannableStringBuilder modifListBuilder = getBaseLineItemModifierBulletList(lineItem);
        // toString drops the colour spans, so this variant returns plain text.
        StringBuilder builder = new StringBuilder(modifListBuilder.toString());

        // The order is modifiers, then instructions, then recipient, and each extra part gets its
        // own line only when it is non-empty.
        String specialInstruction = getLineItemSpecialInstructions(lineItem);
        if (!specialInstruction.isEmpty()) {
            builder.append("\n").append(specialInstruction);
        }

        String recipientName = getLineItemRecipientName(lineItem);
        if (!recipientName.isEmpty()) {
            builder.append("\n").append(recipientName);
        }

        return builder.toString();
    }

    @Override
    public SpannableStringBuilder getBaseLineItemModifierBulletList(NoloLineItem lineItem) {
        SpannableStringBuilder modifListBuilder = new SpannableStringBuilder();
        // A null or empty modifier list leaves the builder empty, and the trimming step below then
        // does nothing.
        if (lineItem.getModifiers() != null && !lineItem.getModifiers().isEmpty()) {
            for (NoloLineItemModifier lineItemModifier : lineItem.getModifiers()) {
                modifListBuilder = getLineItemModifierBullets(modifListBuilder, lineItemModifier, 1);
            }
        }

        // remove trailing newline character
        int modifiersLength = modifListBuilder.length();
        // Every bullet written by getLineItemModifierBullets ends in "\n", so this removes exactly
        // the final character to avoid a blank last line.
        if (!modifListBuilder.toString().isEmpty()) {
            char lastCharacter = modifListBuilder.toString().charAt(modifiersLength - 1);
            if (lastCharacter == '\n') {
                modifListBuilder.delete(modifiersLength - 1, modifiersLength - 1 + 1);
            }
        }

        return modifListBuilder;
    }

    /**
     * Appends one bullet line for the modifier, then recurses into its children at level + 1,
     * mutating and returning the same builder. Level 1 has no indent, level 2 has three spaces,
     * and level 4 and deeper stay at nine. For example, level 2, name "Cheese" and quantity 3 give
     * "   • Cheese x3\n" with " x3" coloured.
     */
    public final SpannableStringBuilder getLineItemModifierBullets(SpannableStringBuilder modifierBuilder,
                                                                   NoloLineItemModifier lineItemModifier,
                                                                   int level) {
        StringBuilder prefaceBuilder = new StringBuilder();
        // cap indentation at four levels
        for (int i = 1; i < Math.min(level, 4); i++) {
            prefaceBuilder.append("   ");
        }
        prefaceBuilder.append("\u2022 ");
        // Action 2 puts the empty-quantity text before the name and, in the check below,
        // suppresses the " xN" suffix.
        if (lineItemModifier.getAction() == 2) {
            prefaceBuilder.append(stringsManager.get(R.string.Item_Empty_Quantity_Text));
            prefaceBuilder.append(" ");
        }
        prefaceBuilder.append(lineItemModifier.getName());
        String preface = prefaceBuilder.toString();

        String quantity = "";
        if (lineItemModifier.getAction() != 2 && lineItemModifier.getQuantity() > 1) {
            quantity = " x" + lineItemModifier.getQuantity();
        }

        // The offsets are taken before appending so the span lands on the quantity suffix only.
        // When the quantity is "", the span has zero length.
        int prefaceStartingIndex = modifierBuilder.length();
        int prefaceEndingIndex = prefaceStartingIndex + preface.length();
        int quantityEndingIndex = prefaceEndingIndex + quantity.length();

        modifierBuilder.append(preface).append(quantity);
        modifierBuilder.setSpan(
                new ForegroundColorSpan(context.getColor(R.color.orderFormatterItemQuantityText)),
                prefaceEndingIndex,
                quantityEndingIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        modifierBuilder.append("\n");
        // Children are written after the parent's newline, so each nested modifier gets its own
        // deeper-indented line.
        for (NoloLineItemModifier innerModifier : lineItemModifier.getModifiers()) {
            modifierBuilder = getLineItemModifierBullets(modifierBuilder, innerModifier, level + 1);
        }

        return modifierBuilder;
    }

    @Override
    public String getComboItemModifierBulletList(NoloComboItem comboItem, List<NoloLineItem> lineItems) {
        // Mappers whose line item number matches no line item are skipped.
        if (comboItem.hasLineItemMappers()) {
            // Non-null results are joined with newlines, and a combo without mappers gives "".
            return Stream.of(comboItem.getLineItemMappers())
                    .map(new ComboLineItemsFormatter(this, lineItems))
                    .filter(bulletList -> bulletList != null)
                    .collect(Collectors.joining("\n"));
        }
        return "";
    }

    @Override
    public Spannable getLineItemNameAndPriceListing(NoloLineItem lineItem, int color) {
        // Builds "Name xQ @ price" or "Name price", where price is the per-unit price. The colour
        // span runs from the end of the name to the end, so only the quantity and price are
        // coloured. For example, "Fries" with quantity 2 and total 5.00 is shown with a unit price
        // of 2.50.
        StringBuilder builder = new StringBuilder(lineItem.getName());

        if (lineItem.getQuantity() > 1) {
            builder.append(" x")
                    .append(lineItem.getQuantity())
                    .append(" @ ");
        } else {
            builder.append(" ");
        }

        builder = builder.append(moneyFormatter.format(getSingleItemPrice(lineItem)));
        SpannableString itemName = new SpannableString(builder);
        itemName.setSpan(new ForegroundColorSpan(color),
                lineItem.getName().length(),
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return itemName;
    }

    @Override
    public String getLineItemNameWithQuantity(NoloLineItem lineItem) {
        String lineItemName = lineItem.getName();
        // The quantity suffix appears only above 1, so a single item shows just its name.
        if (lineItem.getQuantity() > 1) {
            lineItemName = new StringBuilder(lineItemName)
                    .append(" x")
                    .append(lineItem.getQuantity())
                    .toString();
        }
        return lineItemName;
    }

    @Override
    public String getLineItemQuantity(NoloLineItem lineItem) {
        StringBuilder quantityListingBuilder = new StringBuilder();
        // Quantity 1 or less returns "", otherwise "xQ @ unit price".
        if (lineItem.getQuantity() > 1) {
            quantityListingBuilder.append("x")
                                  .append(lineItem.getQuantity())
                                  .append(" @ ").append(moneyFormatter.format(getSingleItemPrice(lineItem)));
        }

        return quantityListingBuilder.toString();
    }

    @Override
    public String getLineItemTotalPrice(NoloLineItem lineItem) {
        // The total includes every nested modifier's price.
        return moneyFormatter.format(getTotalItemPrice(lineItem));
    }

    @Override
    public String formatCouponRejectionReason(int reason) {
        // Each case is a distinct power-of-two code, and the switch matches exactly, so a value
        // combining several codes, or any unlisted value, returns "".
        String reasonMessage = "";
        switch (reason) {
            case 2048:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_InvalidCouponCode_Body);
                break;
            case 2:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_BeforeStartDate_Body);
                break;
            case 4:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_AfterEndDate_Body);
                break;
            case 32:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_TotalUsageCountExceeded_Body);
                break;
            case 64:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_TotalUsageAmountExceeded_Body);
                break;
            case 128:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_CustomerUsageCountExceeded_Body);
                break;
            case 256:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_CustomerUsageAmountExceeded_Body);
                break;
            case 16:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_Account_Required);
                break;
            case 1024:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_NoQualifyingItemsFound_Body);
                break;
            case 1:
                reasonMessage = stringsManager.get(R.string.Coupon_Not_Enabled);
                break;
            case 8192:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_Item_Qualifications_Not_Met);
                break;
            case 8:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_TransactionMinimumNotMet_Body);
                break;
            case 512:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_RecurringCompAlreadyBeingTracked_Body);
                break;
            case 16384:
                reasonMessage = stringsManager.get(R.string.Error_ApplyCoupon_Promo_Not_Enabled);
                break;
        }
        return reasonMessage;
    }

    @Override
    public String getHistoricalOrderLineItemListing(HistoricalOrder historicalOrder) {
        StringBuilder historicalOrderListingBuilder = new StringBuilder();
        // Combo names come first and then a la carte names with quantities, all comma-separated.
        // The separator between the two groups is added only when both are present.
        final boolean hasComboItems = historicalOrder.hasComboItems();
        final List<NoloLineItem> lineItems = historicalOrder.getALaCarteLineItems();

        if (hasComboItems) {
            historicalOrderListingBuilder.append(Stream.of(historicalOrder.getComboItems())
                                                         .map(NoloComboItem::getName)
                                                         .collect(Collectors.joining(", ")));

            // if both combo items and a'la carte items, add a comma separator
            if (!lineItems.isEmpty()) {
                historicalOrderListingBuilder.append(", ");
            }
        }

        historicalOrderListingBuilder.append(Stream.of(lineItems)
                                                     .map(this::getLineItemNameWithQuantity)
                                                     .collect(Collectors.joining(", ")));
        return historicalOrderListingBuilder.toString();
    }

    @Override
    public String getTooManyFavoriteOrdersString(int favoriteOrdersCount, int numberToShow) {
        String moreFavorites = "";
        // The remainder is used only when the count exceeds the number shown; for example, 7 and 5
        // pass "2" as the format argument, and otherwise the result is "".
        int numberLeft = favoriteOrdersCount - numberToShow;
        if (favoriteOrdersCount > numberToShow) {
            moreFavorites = stringsManager.get(R.string.QuickOrderCard_More, String.valueOf(numberLeft));
        }
        return moreFavorites;
    }

    public final BigDecimal getSingleItemPrice(NoloLineItem lineItem) {
        // Divides the modifier-inclusive total by the quantity at two decimals, rounding up, so
        // 10.00 over 3 gives 3.34.
        BigDecimal qty = BigDecimal.valueOf(lineItem.getQuantity());
        return getTotalItemPrice(lineItem).divide(qty, 2, RoundingMode.CEILING);
    }

    public final BigDecimal getTotalItemPrice(NoloLineItem lineItem) {
        // A null extended price gives zero and skips the modifiers entirely, even priced ones.
        // Otherwise, for example, 5.00 plus a 0.50 modifier with a 0.25 child gives 5.75.
        BigDecimal totalPrice = lineItem.getExtendedPrice();
        if (totalPrice != null) {
            if (lineItem.getModifiers() != null) {
                for (NoloLineItemModifier modifier : lineItem.getModifiers()) {
                    totalPrice = totalPrice.add(getTotalModifierPrice(modifier));
                }
            }
        } else {
            totalPrice = new BigDecimal(0);
        }
        return totalPrice;
    }

    public final BigDecimal getTotalModifierPrice(NoloLineItemModifier modifier) {
        // Recurses through every nested modifier. A null price on one modifier zeroes it together
        // with its whole subtree.
        BigDecimal totalPrice = modifier.getExtendedPrice();
        if (totalPrice != null) {
            for (NoloLineItemModifier innerModifier : modifier.getModifiers()) {
                totalPrice = totalPrice.add(getTotalModifierPrice(innerModifier));
            }
        } else {
            totalPrice = new BigDecimal(0);
        }
        return totalPrice;
    }
}
