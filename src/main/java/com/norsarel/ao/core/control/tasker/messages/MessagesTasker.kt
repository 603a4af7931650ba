/*
 * Connects customer data to Urban Airship push. It toggles user and in-app notifications,
 * registers the device, and keeps the named user and its tag groups (birth month, favorite sites,
 * loyalty enrollment) in step with the customer. Every Airship access is guarded by
 * PushSetup.isPushEnabled, either directly or through urbanAirshipTaggingEnabled. Tag writes go
 * through a tag-group editor and take effect on apply. All methods share the lazily built airship
 * and tagging flag, and inject must fill the butlers, logger and formatter first.
 */
package com.norsarel.ao.core.control.tasker.messages

import android.content.Intent
import api.EngageApiDirector
import app.di.provideContext
import app.push.PushSetup
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.logging.EngageLogger
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.control.message.push.PushRegistrationService
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.model.site.FavoriteSite
import com.urbanairship.UAirship
import javax.inject.Inject

/**
 * Implementation of [IMessagesTasker]. In this case, the messaging is related to push.
 *
 * Note: In addition to implementing methods defined in the [IMessagesTasker] interface, this
 * class also determines whether Urban Airship tagging is enabled.
 */
open class MessagesTasker : BaseMessagesTasker() {

    // region Properties

    @Inject lateinit var customerButler     : ICustomerButler
    @Inject lateinit var engageLogger       : EngageLogger
    @Inject lateinit var settingsButler     : ISettingsButler
    @Inject lateinit var timeFormatter      : ITimeFormatter

    val tag = "MessagesTasker"

    /**
     * Computed on first read and then cached for this instance, so it reflects push, sign-in and
     * opt-in state at that moment. Example: with push on, signed in, CCPA on and not opted in, the
     * result is false; with CCPA off the opt-in is not consulted and the result is true.
     */
    val urbanAirshipTaggingEnabled : Boolean by lazy {
        PushSetup.isPushEnabled() &&
                customerButler.isUserAuthenticated() &&
                (!settingsButler.isCCPAEnabled() || customerButler.isCustomerOptedIn())
    }
    /**
     * Lazy, so UAirship.shared() is reached only from code that has already checked that push is
     * enabled.
     */
    val airship : UAirship by lazy {
        UAirship.shared()
    }
    // endregion

    // region IMessagesTasker - Push Methods

    // Be defensive about UA things - double checking that push is enabled before taking an action.
    override fun deregisterDeviceForPush() {
        if (PushSetup.isPushEnabled()) {
            engageLogger.d(
                tag,
                "Removing the named user: ${airship.namedUser.id}"
            )
            // A null id detaches this device from the named user; the log line above reads the id
            // before it is cleared.
            airship.namedUser.id = null
        }
    }

    override fun isInAppNotificationEnabled() : Boolean {
        return if (PushSetup.isPushEnabled()) airship.inAppMessagingManager.isEnabled else false
    }

    override fun isUserNotificationEnabled() : Boolean {
        return if (PushSetup.isPushEnabled()) airship.pushManager.userNotificationsEnabled else false
    }

    /**
     * Sets the named user ID to the customer's email and updates the customer's tag groups.
     */
    fun registerCustomerForUrbanAirship(customer: Customer?) {
        if (urbanAirshipTaggingEnabled && customer != null) {
            airship.namedUser.id = customer.email
            engageLogger.d(tag, "Setting the named user: ${airship.namedUser.id}")
            // Every tag change below is batched in this editor and sent together by apply at the
            // end.
            val ti = airship.namedUser.editTagGroups()
            if (customer.hasBirthday()) {
                ti.addTag("birth_month",
                    timeFormatter.getLowerCaseMonth(customer.birthday)
                )
            }
            // Wants all favorite sites to be present.
            if (customer.hasFavoriteSites()) {
                // Each favorite contributes both its id and its name, and the set drops duplicates
                // while keeping order. For example, sites 12 "Main St" and 40 "Airport" give 12,
                // Main St, 40, Airport. Favorites without a site are skipped.
                val currentFavorites = LinkedHashSet<String>()
                for (nearbySite in
                    customerButler.getFavoriteSites()
                        .filter { nearbySite -> nearbySite.site != null }
                ) {
                    currentFavorites.add(nearbySite.siteId.toString())
                    currentFavorites.add(nearbySite.site.name)
                }
                // setTags replaces the whole favorite_site group, so favorites removed since the
                // last call drop out; when the customer has no favorites the group is left
                // untouched.
                ti.setTags("favorite_site", currentFavorites)
            }
            // Enrollment here follows whether a card number is on record, without the usesRewards
            // check that setLoyaltyEnrollmentTag applies.
            ti.addTag("loyalty_enrolled", if(customer.hasLoyaltyCardNumber()) "true" else "false")
            ti.apply()
        }
    }

    override fun registerDeviceForPush() {
        // The service starts even when push is disabled, while the tagging step after it checks
        // its own flag.
        context.startService(Intent(context, PushRegistrationService::class.java))
        registerCustomerForUrbanAirship(customerButler.getCustomer())
    }

    override fun setInAppNotification(enabled: Boolean) {
        // The setter is called only when the value actually changes.
        if (PushSetup.isPushEnabled() && airship.inAppMessagingManager.isEnabled != enabled) {
            airship.inAppMessagingManager.isEnabled = enabled
        }
    }

    override fun setUserNotification(enabled: Boolean) {
        if (PushSetup.isPushEnabled() && airship.pushManager.userNotificationsEnabled != enabled) {
            airship.pushManager.userNotificationsEnabled = enabled
        }
    }

    // endregion

    // region IMessagesTasker - Urban Airship Tag Methods

    override fun updateAccountInfo(customer: Customer?) {
        registerCustomerForUrbanAirship(customer)
    }

    /**
     * Sets the loyalty enrollment tag in the named user's tag groups.
     * @param enrolled Whether the customer is enrolled in a loyalty program.
     */
    override fun setLoyaltyEnrollmentTag(enrolled: Boolean) {
        // Requires rewards to be enabled in settings as well as tagging.
        if (urbanAirshipTaggingEnabled && settingsButler.usesRewards()) {
            airship.namedUser.editTagGroups().apply {
                addTag("loyalty_enrolled", if (enrolled) "true" else "false")
                apply()
            }
        }
    }

    override fun removeFavoriteSiteTag(favoriteSite: FavoriteSite) {
        if (urbanAirshipTaggingEnabled) {
            // Removes the same id-and-name pair that setFavoriteSiteTag adds.
            val tags = setOf(favoriteSite.id.toString(), favoriteSite.site.name)
            airship.namedUser.editTagGroups().removeTags("favorite_site", tags).apply()
        }
    }

    override fun setFavoriteSiteTag(favoriteSite: FavoriteSite) {
        if (urbanAirshipTaggingEnabled) {
            val tags = setOf(favoriteSite.id.toString(), favoriteSite.site.name)
            // addTags adds to the group without clearing other favorites, unlike the setTags call
            // in registerCustomerForUrbanAirship.
            airship.namedUser.editTagGroups().addTags("favorite_site", tags).apply()
        }
    }

    // endregion

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let { daggerEngageComponent ->
            analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get()
            bus             = daggerEngageComponent.provideBusProvider.get()
            context         = provideContext(daggerEngageComponent.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager  = daggerEngageComponent.provideStringsManagerProvider.get()
            customerButler  = daggerEngageComponent.provideCustomerButlerProvider.get()
            // The logger, settings butler and time formatter must be assigned here, because the
            // push and tag methods read them.
            engageLogger    = daggerEngageComponent.provideEngageLoggerProvider.get()
            settingsButler  = daggerEngageComponent.provideSettingsButlerProvider.get()
            timeFormatter   = daggerEngageComponent.provideTimeFormatterProvider.get()
        }
    }

}
