/*
 * Declares push controls (device registration and the user and in-app notification switches) and
 * tag updates for the customer, favorite sites and loyalty enrollment. MessagesTasker implements
 * it through BaseMessagesTasker.
 */
package com.norsarel.ao.core.control.tasker.messages

import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.model.site.FavoriteSite

interface IMessagesTasker {

    // region Push

    fun deregisterDeviceForPush()

    fun isInAppNotificationEnabled(): Boolean

    fun isUserNotificationEnabled(): Boolean

    fun registerDeviceForPush()

    fun setInAppNotification(enabled: Boolean)

    fun setUserNotification(enabled: Boolean)

    // endregion

    // region UA tags

    fun setLoyaltyEnrollmentTag(enrolled: Boolean)

    /**
     * Accepts a null customer, which the implementation shown treats as a no-op.
     */
    fun updateAccountInfo(customer: Customer?)

    fun removeFavoriteSiteTag(favoriteSite: FavoriteSite)

    fun setFavoriteSiteTag(favoriteSite: FavoriteSite)

    // endregion
}
