/*
 * Carries the optional menu, sub-menu, item, table and site identifiers and selection flags of a
 * deep link, with an integer action defaulting to 0.
 */
package com.norsarel.ao.core.model.deeplink

data class DeepLinkItemData(
    val menuId: Int? = null,
    val subMenuId: Int? = null,
    val itemId: Int? = null,
    val tableId: String? = null,
    val siteId: Int? = null,
    val userSelectsSites: Boolean? = null,
    val userSelectsDeliveryAddress: Boolean? = null,
    val action: Int = 0
)
