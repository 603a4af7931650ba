/*
 * Builds the display strings for an order's details: an indented modifier list with colored
 * quantities, a per-unit price label, recipient and instruction lines, the driver name, and header
 * and button texts picked from the order mode and settings. getBaseLineItemModifierBulletList
 * hands one SpannableStringBuilder to the recursive getLineItemModifier. getLineItemQuantity sums
 * prices through the recursive getTotalModifierPrice.
 */
package com.norsarel.ao.core.control.formatter.impl

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.engage.api.nolo.model.order.NoloLineItem
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.unionjoints.engage.R
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

class OrderDetailsFormatter : IOrderDetailsFormatter {
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var moneyFormatter: IMoneyFormatter
    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * Every field is set here from the component's providers, so each one is filled before any
     * method can read it.
     */
    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        context = provideContext(injector.engageModule)
        moneyFormatter = injector.provideMoneyFormatterProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
    }

    public override fun getBaseLineItemModifierBulletList(item: NoloLineItem): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        val modifiers = item.getModifiers()
        if (modifiers != null) {
            for (modifier: NoloLineItemModifier in modifiers) {
                // Top-level modifiers start at level 1, which gets no indentation.
                getLineItemModifier(ssb, modifier, 1)
            }
        }
        /* We need to remove the last "\n" (newline). */
        val rawString: String = ssb.toString()
        val rawStringLength: Int = rawString.length
        // Each modifier line ends in a newline, so only the last one is dropped. With no modifiers
        // the builder stays empty and this step is skipped.
        if (rawStringLength > 0 && rawString[rawStringLength - 1] == '\n') {
            ssb.delete(rawStringLength - 1, rawStringLength)
        }
        return ssb
    }

    public override fun getDeliveryDriverName(firstName: String?, lastName: String?): String? {
        // Null and empty count alike: (null, "") gives "", ("", "y") gives "y", and ("x", "y")
        // gives "x y".
        return if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            ""
        } else if (firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
            lastName
        } else if (!firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            firstName
        } else {
            "$firstName $lastName"
        }
    }

    public override fun getHeaderInstructions(pendingOrder: PendingOrder): String {
        // Modes other than 2 and 4 go straight to the mobile ordering type check, then to the
        // site's kiosk setting.
        val orderMode: Int = pendingOrder.order.getOrderMode()
        // Order matters: delivery wins first, then AldeTor "on my way" only while the customer
        // state is CREATED, then curbside check-in, and the kiosk check in the site settings is
        // the last fallback before the generic text.
        return stringsManager[if (orderMode == 2) R.string.OrderPlaced_ArriveInstructions_Delivery else if (orderMode == 4 && settingsButler.isAldeTorEnabled && pendingOrder.aldeTorCustomerState == CustomerState.CREATED) R.string.OrderPlaced_OnMyWay_Label else if (orderMode == 4 && settingsButler.isTimeSelectionCurbsideCheckInEnabled) R.string.OrderPlaced_ArriveInstructions_Curbside else if (settingsButler.mobileOrderingType == 1) R.string.OrderPlaced_ArriveInstructions else if (this.settingsButler.doesSiteRequireKioskCheckIn(pendingOrder.site.getId())) R.string.OrderPlaced_ArriveAnytime_DriveThruKiosk else R.string.OrderPlaced_ArriveAnytime]
    }

    public override fun getOrderDetailsButtonText(pendingOrder: PendingOrder): String {
        val orderModel: NoloOrder = pendingOrder.order
        // Mode 4 with AldeTor on gives the on-my-way title only in state CREATED, and the curbside
        // title otherwise. A non-zero mobile ordering type or a delivery order gives the
        // return-home title before the destination is read.
        return stringsManager[if (settingsButler.isAldeTorEnabled && orderModel.getOrderMode() == 4) if (pendingOrder.aldeTorCustomerState == CustomerState.CREATED) R.string.OrderPlaced_OnMyWay_Button_Title else R.string.OrderPlaced_Curbside_Button_Title else if (settingsButler.isTimeSelectionCurbsideCheckInEnabled && orderModel.getOrderMode() == 4) R.string.OrderPlaced_Curbside_Button_Title else if (settingsButler.getMobileOrderingType() != 0 || pendingOrder.isDelivery) R.string.Engage_PendingOrder_TimeSelection_ReturnHomeButtonTitle else {
            // Destination 0 falls back to the first of the site's destination types, which may be
            // null.
            val orderModeSelection: Int? = if (orderModel.getDestination() == 0) settingsButler.getDestinationTypeList(pendingOrder.site.getId())[0] else orderModel.getDestination()
            // Values 1, 4 and 3 give the dine-in, drive-thru and curbside titles, and -1 gives
            // return-home. Any other value, null included, gives carryout.
            if (orderModeSelection != null && orderModeSelection == 1) R.string.OrderPlaced_Dinein_Button_Title else if (orderModeSelection != null && orderModeSelection == 4) R.string.OrderPlaced_DriveThru_Button_Title else if (orderModeSelection != null && orderModeSelection == 3) R.string.OrderPlaced_Curbside_Button_Title else if (orderModeSelection == null || orderModeSelection != -1) R.string.OrderPlaced_Carryout_Button_Title else R.string.Engage_PendingOrder_TimeSelection_ReturnHomeButtonTitle
        }]
    }

    public override fun getLineItemQuantity(item: NoloLineItem): String {
        val sb: StringBuilder = StringBuilder()
        // A quantity of 1 or less yields an empty string.
        if (item.getQuantity() > 1) {
            // Item price including the prices of all its modifiers.
            var totalItemPrice: BigDecimal
            // A null extended price makes the total 0 and ignores all modifier prices.
            val extendedPrice: BigDecimal? = item.getExtendedPrice()
            if (extendedPrice != null) {
                totalItemPrice = extendedPrice
                for (modifier: NoloLineItemModifier in item.getModifiers().orEmpty()) {
                    totalItemPrice = totalItemPrice.add(getTotalModifierPrice(modifier))
                }
            } else {
                totalItemPrice = BigDecimal(0)
            }
            // The per-unit price rounds up at two decimals. For example, 10.00 plus a 1.00
            // modifier with a nested 0.50 is 11.50, and 11.50 / 3 gives 3.84. The result ends with
            // a space after the closing parenthesis.
            sb.append("X ").append(item.getQuantity()).append(" (").append(moneyFormatter.format(totalItemPrice.divide(BigDecimal.valueOf(item.getQuantity().toLong()), 2, RoundingMode.CEILING))).append(" ").append(stringsManager[R.string.Order_Details_Order_Summary_Item_Qty_Adj_Label]).append(") ")
        }
        return sb.toString()
    }

    /**
     * Adds a modifier's extended price to those of its nested modifiers, recursively. A null price
     * yields 0 and skips that modifier's whole subtree, because the loop runs only in the non-null
     * branch.
     */
    fun getTotalModifierPrice(modifier: NoloLineItemModifier): BigDecimal {
        var totalAdjustedPrice: BigDecimal
        val extendedPrice: BigDecimal? = modifier.getExtendedPrice()
        if (extendedPrice != null) {
            totalAdjustedPrice = extendedPrice
            for (nestedModifier: NoloLineItemModifier in modifier.getModifiers()) {
                totalAdjustedPrice = totalAdjustedPrice.add(getTotalModifierPrice(nestedModifier))
            }
        } else {
            totalAdjustedPrice = BigDecimal(0)
        }
        return totalAdjustedPrice
    }

    public override fun getLineItemRecipientName(item: NoloLineItem): String {
        var retval: String = ""

        // Null and empty names both give "". Otherwise the result is the label, then ": ", then
        // the name.
        val recipientNameOptional: String? = item.getRecipientName()?.takeIf { it.isNotEmpty() }
        if (recipientNameOptional != null) {
            retval = stringsManager[R.string.Item_Recipient_Name] + ": " + recipientNameOptional
        }

        return retval
    }

    public override fun getLineItemSpecialInstructions(item: NoloLineItem): String {
        var retval: String = ""

        val recipientNameOptional: String? = item.getSpecialInstructions()?.takeIf { it.isNotEmpty() }
        if (recipientNameOptional != null) {
            // Newlines are deleted, not replaced, so the lines "no" and "onions" become
            // "noonions".
            retval = stringsManager[R.string.Item_Special_Instructions] + ": " + recipientNameOptional.replace("\n", "")
        }

        return retval
    }

    /**
     * Appends the modifier's own line, then recurses depth-first, so nested modifiers follow their
     * parent one level deeper. Returns the same builder it was given.
     */
    fun getLineItemModifier(ssb: SpannableStringBuilder, modifier: NoloLineItemModifier, level: Int): SpannableStringBuilder {
        val tabs: StringBuilder = java.lang.StringBuilder()
        // The level is capped at 4, giving three spaces per level past the first: level 1 gets
        // none, level 3 gets six, and level 6 still gets nine.
        val maxLevel: Int = if ((level > 4)) 4 else level

        // Add the nested tabs.
        var i: Int = 1
        while (i < maxLevel) {
            tabs.append("   ")
            i += 1
        }

        // Add the removal prefix if the modifier is removed.
        if (modifier.getAction() == 2) {
            // Action 2 gets the removal prefix, and the check below then never shows a quantity
            // for it.
            tabs.append(stringsManager[R.string.Item_Empty_Quantity_Text]).append(" ")
        }

        // Append the name after the indentation.
        val modifierAndTabs: String = tabs.append(modifier.getName()).toString()

        // Append the modifier quantity, if applicable.
        var quantity: String = ""
        // A quantity of 3 gives " x3".
        if (modifier.getAction() != 2 && modifier.getQuantity() > 1) {
            quantity = " x" + modifier.getQuantity()
        }

        // Append the strings (modifier + tabs, and quantity) onto the SpannableStringBuilder as an entire
        // line.
        val libraryStartIndex: Int = ssb.length
        val quantityStartIndex: Int = libraryStartIndex + modifierAndTabs.length
        val quantityEndIndex: Int = quantityStartIndex + quantity.length
        // The offsets were taken before this append, so the span covers only this line's quantity.
        // With no quantity, start equals end and the span is empty.
        ssb.append(modifierAndTabs)
                .append(quantity)

        val quantityTextColor: Int = context.getColor(R.color.orderFormatterItemQuantityText)
        // Each line needs a new span object, since calling setSpan again with the same object
        // would move it.
        val quantityTextSpan: ForegroundColorSpan? = ForegroundColorSpan(quantityTextColor)
        ssb.setSpan(quantityTextSpan, quantityStartIndex, quantityEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The newline goes after the span, outside the colored range.
        ssb.append("\n")

        // Recursively get all the modifiers for this modifier.
        for (nestedModifier: NoloLineItemModifier in modifier.getModifiers()) {
            getLineItemModifier(ssb, nestedModifier, level + 1)
        }

        return ssb
    }
}
