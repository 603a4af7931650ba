/*
 * Builds the cart drawer's item list. After inflating its layout, the widget reads every cart item
 * from the injected cart butler and adds one CartDrawerItemView per item, filling in the name,
 * price listing, modifier details, formatted total and spoken descriptions. Each item gets a popup
 * menu with edit and remove entries, and their clicks go to a CartItemMenuClickListener that holds
 * the item and the shared menu listener. setMenuClickListener stores that listener and rebuilds
 * the list, so it must be called before refreshItems meets a non-empty cart, because the lateinit
 * listener is read for each item.
 */
package com.norsarel.ao.core.ui.menu.cart

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import app.cart.drawer.CartDrawerItemView
import app.cart.drawer.CartItemMenuClickListener
import app.cart.drawer.PopupMenuShowClickListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Holds the Cart items in the Cart Drawer slide-out fragment.
 *
 * It is important to note that the Drawer behavior for displaying Cart Items is to show
 * a scrollable list of ALL cart items, meaning items are NOT paginated in any manner.
 * The result is that the size of the cart list is determined simply by how many cart items the
 * user has added.
 */
class CartDrawerItemsWidget(
    context: Context,
    private val attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, 0) {

    @Inject
    lateinit var cartButler: ICartButler

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block runs before the
     * property initializers below it. The layout must be inflated first or those findViewById
     * lookups would return null.
     */
    init {
        cartButler =
            (EngageDaggerManager.getInjector() as DaggerEngageComponent).provideCartButlerProvider.get()
        LinearLayout.inflate(context, R.layout.widget_cart_drawer_items, this)
    }

    private val itemsContainer: LinearLayout = findViewById(R.id.widget_cart_drawer_items_container)
    private val emptyTextView: CustomTextView = findViewById(R.id.widget_cart_drawer_items_empty_tv)
    /**
     * Passed as the style attribute to every item view this widget creates.
     */
    private val defStyleAttr: Int = 0
    private lateinit var onMenuOptionSelectedListener: OnMenuOptionSelectedListener

    /**
     * On menu selected listener for overflow menu items.
     */
    interface OnMenuOptionSelectedListener

    /**
     * Rebuilds the whole list from scratch on each call: old rows are removed first, so calling it
     * repeatedly never duplicates items. With a cartSize of 0, only the empty-state text is shown.
     */
    fun refreshItems() {
        itemsContainer.removeAllViews()

        if (cartButler.cartSize > 0) {
            emptyTextView.visibility = View.GONE

            for (cartItem in cartButler.cartItems) {
                val cartDrawerItemView = CartDrawerItemView(context, attributeSet, defStyleAttr)
                val price = cartItem.getPrice(true)

                cartDrawerItemView.itemNameView.text = cartItem.displayName
                cartDrawerItemView.colorsManager.tintImageView(
                    cartDrawerItemView.overflowMenuView, R.color.cartOverflowIconTint
                )

                val itemPriceListing =
                    cartDrawerItemView.menuFormatter.getSalesItemPriceListingForBulletList(
                        cartItem,
                        cartDrawerItemView.colorsManager.getThemeColor(R.color.cartItemBasePriceText)
                    )

                // A null listing hides the price row. Otherwise, for an item named Burger with a
                // listing of Burger 5.00, the spoken text is the subtotal label followed by 5.00.
                if (itemPriceListing != null) {
                    cartDrawerItemView.priceView.text = itemPriceListing.toString()
                    // The item name is stripped from the spoken price listing
                    cartDrawerItemView.priceView.contentDescription =
                        "${cartDrawerItemView.stringsManager[R.string.content_description_subtotal]} ${itemPriceListing.toString().replace(cartItem.displayName, "")}"
                } else {
                    cartDrawerItemView.priceView.visibility = View.GONE
                }

                val modifierBulletList =
                    cartDrawerItemView.menuFormatter.getCartModifierBulletList(cartItem)

                cartDrawerItemView.detailsView.text = modifierBulletList
                // An empty modifier list gets an empty description rather than a bare details
                // label.
                cartDrawerItemView.detailsView.contentDescription =
                    if (modifierBulletList.length > 0) "${cartDrawerItemView.stringsManager[R.string.content_description_item_details]} $modifierBulletList" else ""

                val totalPriceListing = cartDrawerItemView.moneyFormatter.format(price)

                cartDrawerItemView.totalPriceView.text = totalPriceListing
                cartDrawerItemView.totalPriceView.contentDescription =
                    "${cartDrawerItemView.stringsManager[R.string.content_description_total]} $totalPriceListing"

                // Both entries use group 0 and Menu.NONE order, so they appear in insertion order,
                // Edit above Remove. The popup is anchored to the row's overflow icon and shown
                // only when that icon is clicked.
                val popup = PopupMenu(cartDrawerItemView.context, cartDrawerItemView.overflowMenuView)
                val popupMenu = popup.menu

                popupMenu.add(
                    0,
                    R.id.cart_item_edit,
                    Menu.NONE,
                    cartDrawerItemView.stringsManager[R.string.Cart_Edit]
                )

                popupMenu.add(
                    0,
                    R.id.cart_item_remove,
                    Menu.NONE,
                    cartDrawerItemView.stringsManager[R.string.Cart_Remove]
                )

                popup.setOnMenuItemClickListener(
                    CartItemMenuClickListener(
                        cartDrawerItemView,
                        onMenuOptionSelectedListener,
                        cartItem
                    )
                )

                cartDrawerItemView.overflowMenuView.setOnClickListener(PopupMenuShowClickListener(popup))
                itemsContainer.addView(cartDrawerItemView)
            }
        } else {
            emptyTextView.visibility = View.VISIBLE
        }
    }

    fun setMenuClickListener(onMenuOptionSelectedListener: OnMenuOptionSelectedListener) {
        this.onMenuOptionSelectedListener = onMenuOptionSelectedListener
        refreshItems()
    }

}
