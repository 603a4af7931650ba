package com.norsarel.ao.core.control.formatter.impl

import android.text.SpannableStringBuilder
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.engage.api.nolo.model.order.NoloLineItem

/**
 * A class to extract information out of [NoloLineItem] instances.
 */
interface IOrderDetailsFormatter {
    /**
     * Gets an indented list of all nested modifiers for a top-level line item, using a
     * "\n" as delimiters.
     *
     * This method makes the following assumption:
     *  - The [NoloLineItemModifier.modifiers] list is populated for any nested modifiers
     *
     * Example output:
     * ```
     * Ketchup x2
     *    Sausage
     *       American x3
     * ```
     *
     * This text is indented with spaces and might result in the TextView needing to wrap
     * the text. Ensure that you properly style the TextView accordingly.
     *
     * @param item the item to extract modifiers from
     * @return the bullet-point representation of the modifiers. Never null, but can be empty if there are no modifiers
     */
    fun getBaseLineItemModifierBulletList(item: NoloLineItem): SpannableStringBuilder

    /**
     * Returns the driver's first and last name joined by a space, or whichever one is present;
     * empty when both are null or empty.
     */
    fun getDeliveryDriverName(firstName: String?, lastName: String?): String?

    /**
     * Get the non-null (but possibly empty) line item recipient name for the given line item.
     *
     * If the line item has no recipient name, this method returns an empty string.
     * @param item the item to extract the recipient name from
     * @return the non-null, but possibly empty, recipient name
     */
    fun getLineItemRecipientName(item: NoloLineItem): String

    /**
     * Get the non-null (but possibly empty) line item special instructions for the given line
     * item.
     *
     * If the line item has no special instructions, this method returns an empty string.
     * @param item the item to extract the special instructions from
     * @return the non-null, but possibly empty, special instructions
     */
    fun getLineItemSpecialInstructions(item: NoloLineItem): String

    /**
     * Picks the arrival instructions shown above a placed order, based on order mode and site
     * settings.
     */
    fun getHeaderInstructions(pendingOrder: PendingOrder): String

    /**
     * Picks the label for the order details button, based on order mode, destination and site
     * settings.
     */
    fun getOrderDetailsButtonText(pendingOrder: PendingOrder): String

    /**
     * Returns an "X n (unit price ...)" prefix for items with quantity above one, or an empty
     * string otherwise.
     */
    fun getLineItemQuantity(item: NoloLineItem): String
}
