/*
 * Wraps a NoloCustomer and passes most property reads and writes straight through to it. It also
 * keeps its own map of FavoriteSite objects keyed by id, next to the wrapped customer's list of
 * favorite site ids. That id list decides which sites count: favoriteSitesSet returns only sites
 * whose id is in both, and cleanUpFavoriteSites drops map entries whose id has left the list.
 * favoriteAddresses is built from the customer's addresses at construction and writes back to them
 * when reassigned. The has* checks treat null and blank text as missing.
 */
package com.norsarel.ao.core.model.customer

import com.norsarel.ao.core.model.site.FavoriteSite
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer

data class Customer(
        private val noloCustomer: NoloCustomer
) {

    private fun clearFavoriteSites() {
        favoriteSites.clear()
    }

    /**
     * Can hold sites whose id was already removed from favoriteSiteIds until cleanUpFavoriteSites
     * runs.
     */
    private var favoriteSites: HashMap<Int, FavoriteSite> = hashMapOf()

    private fun updateFavoriteSite(id: Int, site: FavoriteSite) {
        favoriteSites[id] = site
    }

    fun getNoloCustomer(): NoloCustomer = noloCustomer

    /**
     * Records the id on the wrapped customer and stores the site in the map, so both sides agree
     * on this site.
     */
    fun addFavoriteSite(favoriteSite: FavoriteSite) {
        val id = favoriteSite.id
        noloCustomer.favoriteSiteIds.add(id)
        updateFavoriteSite(id, favoriteSite)
    }

    /**
     * Only records the id, so favoriteSitesSet skips it until a site with that id is put into the
     * map.
     */
    fun addFavoriteSiteId(id: Int) {
        noloCustomer.favoriteSiteIds.add(id)
    }

    fun cleanUpFavoriteSites() {
        if (hasFavoriteSites()) {
            // Keys are collected first so the map is not changed while its keys are iterated; with
            // ids [1, 3] and map keys {1, 2, 3}, only 2 is removed.
            val removeIds = favoriteSites.keys.filter { !noloCustomer.favoriteSiteIds.contains(it) }
            removeIds.forEach { favoriteSites.remove(it) }
        }
        else {
            // A null or empty id list empties the whole map.
            clearFavoriteSites()
        }
    }

    /**
     * The new Customer starts with an empty favorite site map and rebuilds favoriteAddresses from
     * the copied customer's addresses.
     */
    fun copy(): Customer {
        val customer: NoloCustomer = this.noloCustomer.copy()
        return Customer(customer)
    }

    fun enabledTwoFactorAuth(): Boolean {
        return this.authenticationMethod == 1
    }

    /**
     * Returns -1 when there are no alternative accounts, otherwise the first account's idType.
     */
    val alternateAccountIdType
        get() = if (hasAlternativeAccounts()) this.noloCustomer.alternativeAccounts.first().idType else -1

    var authenticationMethod
        get() = noloCustomer.authenticationMethod
        set(value) {
            noloCustomer.authenticationMethod = value
        }

    var birthday
        get() = this.noloCustomer.birthday
        set(value) {
            // A null value is ignored, keeping the previous birthday.
            if (value != null) {
                this.noloCustomer.birthday = value
            }
        }

    val customerId
        get() = noloCustomer.customerId

    /**
     * Computed once at construction, so later changes to the wrapped addresses are not seen here.
     * distinct relies on CustomerAddress equality, which compares only the wrapped address.
     * Entries whose state is "ZZ" in any case are dropped, and the rest are ordered by addressId.
     */
    var favoriteAddresses = noloCustomer.addresses
            .asSequence()
            .map { a -> CustomerAddress(a, isFavorite = true) }
            .distinct()
            .filter { a -> !a.address.state.equals("ZZ", true) }
            .sortedBy { a -> a.address.addressId }
            .toList()
        set(value) {
            field = value
            // Writes back exactly the given addresses, with no filtering or deduplication.
            noloCustomer.addresses = value.map { it.address }.toMutableList()
        }

    var dataSharingOptOutDate
        get() = noloCustomer.dataSharingOptOutDate
        set(value) { noloCustomer.dataSharingOptOutDate = value }

    var email
        get() = this.noloCustomer.email
        set(value) {
            this.noloCustomer.email = value
        }

    var favoriteSitesMap
        get() = favoriteSites
        set(value) {
            // Replaces the map itself and leaves favoriteSiteIds untouched.
            favoriteSites = value
        }

    var favoriteSiteIds
        get() = noloCustomer.favoriteSiteIds
        set(value) {
            this.noloCustomer.favoriteSiteIds = value
        }

    val favoriteSitesSet
        get() = noloCustomer.favoriteSiteIds.mapNotNull { favoriteSites[it] }.toSet()

    var firstName
        get() = this.noloCustomer.firstName
        set(value) {
            this.noloCustomer.firstName = value
        }

    var lastName
        get() = noloCustomer.lastName
        set(value) {
            this.noloCustomer.lastName = value
        }

    var loyaltyCardNumber
        get() = noloCustomer.loyaltyCardNumber
        set(value) {
            this.noloCustomer.loyaltyCardNumber = value
        }

    var postalCode
        get() = noloCustomer.postalCode
        set(value) {
            // A null value is ignored, keeping the previous postal code.
            if (value != null) {
                this.noloCustomer.postalCode = value
            }
        }

    var voicePhone
        get() = this.noloCustomer.voicePhone
        set(value) { this.noloCustomer.voicePhone = value }

    fun hasAlternativeAccounts(): Boolean = !this.noloCustomer.alternativeAccounts.isNullOrEmpty()

    fun hasAccessToChangeEnvironment(environmentSwitchGuid: String): Boolean {
        // A null departmentName gives false.
        return this.noloCustomer.departmentName?.equals(environmentSwitchGuid) ?: false
    }

    fun hasBirthday(): Boolean = noloCustomer.birthday != null

    fun hasEmail(): Boolean = !this.noloCustomer.email.isNullOrBlank()

    fun hasFavoriteAddresses(): Boolean = favoriteAddresses.isNotEmpty()

    fun hasFavoriteSites(): Boolean = !this.noloCustomer.favoriteSiteIds.isNullOrEmpty()

    fun hasFirstName(): Boolean = !this.noloCustomer.firstName.isNullOrBlank()

    fun hasLastName(): Boolean = !this.noloCustomer.lastName.isNullOrBlank()

    fun hasLoyaltyCardNumber(): Boolean = !this.noloCustomer.loyaltyCardNumber.isNullOrBlank()

    fun hasPostalCode(): Boolean = !this.noloCustomer.postalCode.isNullOrBlank()

    fun hasVoicePhone(): Boolean = !this.noloCustomer.voicePhone.isNullOrBlank()

    var isOrderStatusPushNotificationEnabled
        get() = noloCustomer.orderStatusPushNotificationEnabled
        set(value) { noloCustomer.orderStatusPushNotificationEnabled = value }

    var isPromotionNotificationEnabled
        get() = noloCustomer.promotionNotificationEnabled
        set(value) { noloCustomer.promotionNotificationEnabled = value }

    val isRegisteredNOLOAccount
        get() = this.noloCustomer.hasRegisteredNOLOAccount

    val isSharingData
        get() = this.noloCustomer.dataSharingOptOutDate == null

    /**
     * Postal code and birthday are not required here.
     */
    fun meetsRequirementsForCheckout(): Boolean =
            hasFirstName()
            && hasLastName()
            && hasEmail()
            && hasVoicePhone()

    fun removeFavoriteSite(id: Int) {
        // Each side is checked separately, so an id missing from either one does not stop removal
        // from the other.
        if (!this.noloCustomer.favoriteSiteIds.isNullOrEmpty()) {
            this.noloCustomer.favoriteSiteIds.remove(id)
        }

        if (!this.favoriteSites.isEmpty()) {
            this.favoriteSites.remove(id)
        }
    }
}
