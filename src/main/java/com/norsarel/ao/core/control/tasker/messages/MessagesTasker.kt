package com.norsarel.ao.core.control.tasker.messages

import android.content.Intent
import api.EngageApiDirector
import app.di.provideContext
import app.push.PushSetup
import c.p.k
import c.p.l0.w_2
import c.p.t_2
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
     * Evaluated once on first access and cached, so later sign-in, sign-out or opt-in changes are
     * not seen by this instance.
     */
    val urbanAirshipTaggingEnabled : Boolean by lazy {
        PushSetup.isPushEnabled() &&
                customerButler.isUserAuthenticated() &&
                (!settingsButler.isCCPAEnabled() || customerButler.isCustomerOptedIn())
    }
    /**
     * Resolved lazily so the shared instance is only requested once push is actually used.
     */
    val airship : UAirship by lazy {
        UAirship.shared()
    }
    // endregion

    // region IMessagesTasker - Push Methods

    // Be defensive about UA things - double checking that push is enabled before taking an action.
    override fun deregisterDeviceForPush() {
        // The named user is cleared only when push is enabled; otherwise the shared instance is
        // never touched.
        if (PushSetup.isPushEnabled()) {
            engageLogger.d(
                tag,
                "Removing the named user: ${airship.namedUser.j()}"
            )
            airship.namedUser.k(null)
        }
    }

    override fun isInAppNotificationEnabled() : Boolean {
        return if (PushSetup.isPushEnabled()) airship.inAppMessagingManager.h() else false
    }

    override fun isUserNotificationEnabled() : Boolean {
        return if (PushSetup.isPushEnabled()) airship.pushManager.n() else false
    }

    /**
     * Sets the named user ID to the customer's email and updates the customer's tag groups.
     */
    fun registerCustomerForUrbanAirship(customer: Customer?) {
        // Both tagging permission and a customer are required; with a null customer nothing is
        // sent, not even the named user.
        if (urbanAirshipTaggingEnabled && customer != null) {
            airship.namedUser.k(customer.email)
            engageLogger.d(tag, "Setting the named user: ${airship.namedUser.j()}")
            val ti = airship.namedUser.editTagGroups()
            if (customer.hasBirthday()) {
                ti.f("birth_month",
                    timeFormatter.getLowerCaseMonth(customer.birthday)
                )
            }
            // Wants all favorite sites to be present.
            if (customer.hasFavoriteSites()) {
                // A set keeps each site ID and name once, so two sites sharing a name add a single
                // name tag; for site 12 named "Main" the group gets "12" and "Main".
                val currentFavorites = LinkedHashSet<String>()
                for (nearbySite in
                    customerButler.getFavoriteSites()
                        .filter { nearbySite -> nearbySite.site != null }
                ) {
                    currentFavorites.add(nearbySite.siteId.toString())
                    currentFavorites.add(nearbySite.site.name)
                }
                // This replaces the whole favorite_site group, so sites no longer in the butler's
                // list drop out.
                ti.g("favorite_site", currentFavorites)
            }
            // Written on every registration, independent of the rewards setting checked by
            // setLoyaltyEnrollmentTag.
            ti.f("loyalty_enrolled", if(customer.hasLoyaltyCardNumber()) "true" else "false")
            // The edits are collected first and only sent here; leaving this out discards them.
            ti.c()
        }
    }

    override fun registerDeviceForPush() {
        // The service is started even when push or tagging is off; only the tagging step is gated.
        context.startService(Intent(context, PushRegistrationService::class.java))
        registerCustomerForUrbanAirship(customerButler.getCustomer())
    }

    override fun setInAppNotification(enabled: Boolean) {
        // Only writes when the stored state differs, avoiding a redundant update.
        if (PushSetup.isPushEnabled() && airship.inAppMessagingManager.h() != enabled) {
            val inAppMessagingManager = airship.inAppMessagingManager
            inAppMessagingManager.a_4.e("com.urbanairship.iam.enabled").b(enabled.toString())
            inAppMessagingManager.j()
        }
    }

    override fun setUserNotification(enabled: Boolean) {
        if (PushSetup.isPushEnabled() && airship.pushManager.n() != enabled) {
            airship.pushManager.t(enabled)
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
        // Unlike registration, this tag is sent only when the app uses rewards.
        if (urbanAirshipTaggingEnabled && settingsButler.usesRewards()) {
            airship.namedUser.editTagGroups().apply {
                f("loyalty_enrolled", if (enrolled) "true" else "false")
                c()
            }
        }
    }

    override fun removeFavoriteSiteTag(favoriteSite: FavoriteSite) {
        if (urbanAirshipTaggingEnabled) {
            val namedUser = airship.namedUser
            val mutations = ArrayList<w_2>()
            // The ID and site name are removed together, matching how registration adds them.
            val tags = setOf(favoriteSite.id.toString(), favoriteSite.site.name)
            if (t_2.Y("favorite_site")) {
                k.c("The tag group ID string cannot be null.")
            } else {
                val normalizedTags = t_2.l0(tags)
                // When normalisation leaves no tags, no mutation is queued and nothing is sent.
                if (normalizedTags.isNotEmpty()) {
                    val tagGroups = HashMap<String, Set<String>>()
                    tagGroups["favorite_site"] = normalizedTags
                    // Removal mutation
                    mutations.add(w_2(null, tagGroups, null))
                }
            }
            val collapsedMutations = w_2.b(mutations)
            // An empty mutation list is never sent, so no request goes out for nothing.
            if (collapsedMutations.isNotEmpty()) {
                namedUser.h.a(1, collapsedMutations)
                namedUser.i()
            }
        }
    }

    override fun setFavoriteSiteTag(favoriteSite: FavoriteSite) {
        if (urbanAirshipTaggingEnabled) {
            val namedUser = airship.namedUser
            val mutations = ArrayList<w_2>()
            // Adds only this site's ID and name without touching other favourite tags.
            val tags = setOf(favoriteSite.id.toString(), favoriteSite.site.name)
            if (t_2.Y("favorite_site")) {
                k.c("The tag group ID string cannot be null.")
            } else {
                val normalizedTags = t_2.l0(tags)
                if (normalizedTags.isNotEmpty()) {
                    val tagGroups = HashMap<String, Set<String>>()
                    tagGroups["favorite_site"] = normalizedTags
                    // Addition mutation
                    mutations.add(w_2(tagGroups, null, null))
                }
            }
            val collapsedMutations = w_2.b(mutations)
            // Queues the mutation and then triggers the upload; the queue alone sends nothing.
            if (collapsedMutations.isNotEmpty()) {
                namedUser.h.a(1, collapsedMutations)
                namedUser.i()
            }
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
            engageLogger    = daggerEngageComponent.provideEngageLoggerProvider.get()
            settingsButler  = daggerEngageComponent.provideSettingsButlerProvider.get()
            timeFormatter   = daggerEngageComponent.provideTimeFormatterProvider.get()
        }
    }

}
