/*
 * Shows the upsell butler's suggested menu items as a horizontal carousel of UpsellSuggestionView
 * cards and routes taps on them to the cart drawer. init injects dependencies, inflates the
 * layout, sets border visibility from a styled attribute and builds the first carousel.
 * updateSuggestions can be called again later and rebuilds only when the suggestions differ. Each
 * card gets two UpsellItemClickListener instances: the one on its add-to-cart image adds the item
 * to the cart, and the one on the card navigates to the item. Both reach the drawer by casting the
 * listeners given to the two setters.
 */
package com.norsarel.ao.core.ui.custom.widget.upsell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IUpsellButler
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import app.di.ResourceIds
import app.favorites.Haptics
import app.cart.build.ItemBuildException
import app.navigation.NavEvent
import app.navigation.args.MenuItemArgs
import app.cart.drawer.UpsellActionListener
import app.cart.drawer.UpsellWidgetListener
import upsell.suggestion.UpsellSuggestionView
import com.unionjoints.engage.R
import javax.inject.Inject

class UpsellWidget(context: Context, private val attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    @Inject
    internal lateinit var upsellButler: IUpsellButler

    private val carouselScrollView: HorizontalScrollView
    private val carouselContainer: LinearLayout

    private val defStyleAttr = 0

    /**
     * This is the last list rendered. updateSuggestions compares it by equals to skip rebuilding
     * unchanged suggestions.
     */
    private var menuItems: List<NoloMenuItem> = emptyList()
    private var clickListener: ClickListener? = null
    private var addUpsellItemClickListener: AddUpsellItemClickListener? = null

    /**
     * Both interfaces have no members. UpsellItemClickListener casts them to UpsellWidgetListener
     * and UpsellActionListener, so any other implementation fails with ClassCastException on tap.
     */
    interface ClickListener
    interface AddUpsellItemClickListener

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).inject(this)
        inflate(context, R.layout.widget_upsell, this)

        carouselScrollView = findViewById(R.id.widget_upsell_carousel_hsv)
        carouselContainer = findViewById(R.id.widget_upsell_carousel_container_ll)
        val topBorder = findViewById<View>(R.id.widget_upsell_border_top)
        val bottomBorder = findViewById<View>(R.id.widget_upsell_border_bottom)

        // Only index 0 is read, and it defaults to false when the attribute is absent.
        val a = context.obtainStyledAttributes(attributeSet, ResourceIds.pickerAttrs)
        val useBottomBorder = a.getBoolean(0, false)
        a.recycle()
        // One flag drives both borders, so they are shown or hidden together.
        topBorder.isVisible = useBottomBorder
        bottomBorder.isVisible = useBottomBorder

        updateSuggestions()
    }

    fun updateSuggestions(onUpdated: ((Boolean) -> Unit)? = null) {
        val suggestedMenuItems = upsellButler.getSuggestedMenuItems()
        // A rebuild happens when the list changed, or when it matches but the container is empty
        // while suggestions exist. For example, with cached [A, B], a returned [A, B] and two
        // cards present, nothing happens. With cached [A] and a returned [], the card is removed,
        // the widget is hidden and onUpdated(false) runs.
        if (suggestedMenuItems != menuItems || (carouselContainer.getChildCount() == 0 && !suggestedMenuItems.isEmpty())) {
            if (carouselContainer.getChildCount() != 0) {
                carouselContainer.removeAllViews()
            }
            this.menuItems = suggestedMenuItems
            // The widget is hidden when there are no suggestions, and cards are built only when it
            // is visible.
            isVisible = !suggestedMenuItems.isEmpty()
            if (isVisible) {
                for (item in suggestedMenuItems) {
                    val upsellSuggestionView = UpsellSuggestionView(context, attributeSet, defStyleAttr)
                    upsellSuggestionView.setupSuggestion(item)
                    upsellSuggestionView.addToCartImage.setOnClickListener(UpsellItemClickListener(0, item, this))
                    upsellSuggestionView.setOnClickListener(UpsellItemClickListener(1, item, this))
                    carouselContainer.addView(upsellSuggestionView)
                }
                // Resets the carousel so a rebuilt list starts at its first card.
                carouselScrollView.scrollTo(0, 0)
            }
            // This runs only after a rebuild, and it receives the new visibility.
            if (onUpdated != null) {
                onUpdated(isVisible)
            }
        }
    }

    fun setAddUpsellItemClickListener(clickListener: AddUpsellItemClickListener) {
        addUpsellItemClickListener = clickListener
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    fun setScrollListener(onScrollChangeListener: View.OnScrollChangeListener) {
        carouselScrollView.setOnScrollChangeListener(onScrollChangeListener)
    }

    // kind 0: add-to-cart image was tapped, kind 1: the suggestion itself was tapped
    class UpsellItemClickListener(private val kind: Int, private val item: NoloMenuItem, private val widget: UpsellWidget) : View.OnClickListener {

        override fun onClick(view: View) {
            if (kind != 0) {
                if (kind != 1) {
                    // Any kind other than 0 or 1 throws here.
                    throw NullPointerException()
                }
                val clickListener = widget.clickListener
                if (clickListener != null) {
                    // If no click listener was set, the tap does nothing.
                    val drawer = (clickListener as UpsellWidgetListener).owner
                    with(drawer) {
                        analyticsHelper.trackUpsellEvent(
                                getString(R.string.analytics_action_upsell_item_selected),
                                cartButler.getCartSiteId(),
                                item
                        )
                        // Combo items raise COMBO_MENU_ITEM_SELECTED and others raise
                        // MENU_ITEM_SELECTED. The drawer is then set to close on back.
                        val eventType = if (item.isCombo()) NavEvent.COMBO_MENU_ITEM_SELECTED else NavEvent.MENU_ITEM_SELECTED
                        navigateToTargetFromInitiator(eventType, MenuItemArgs(-1, item.getId()), false)
                        closeDrawerOnBack()
                    }
                }
            } else {
                val addUpsellListener = widget.addUpsellItemClickListener
                if (addUpsellListener != null) {
                    val drawer = (addUpsellListener as UpsellActionListener).owner
                    with(drawer) {
                        with(upsellTasker) {
                            // The limit check uses the number of line items this menu item would
                            // add. If that would exceed the limit, nothing is built and a snackbar
                            // is shown instead.
                            if (!cartButler.willAdditionExceedCartLimit(menuButler.getLineItemCount(item))) {

                                try {
                                    // If building throws ItemBuildException, the vibration, the
                                    // cart addition and the add-to-cart analytics are all skipped.
                                    // The catch then tracks a selection event, logs the error and
                                    // shows a notification with an OK button.
                                    val cartItem = createCartElementsButler.createCartItem(item.getId(), cartButler.getOrderMode())
                                    Haptics.vibrate(context)
                                    cartButler.addItemToCart(cartItem, true)
                                    analyticsHelper.trackEvent(context.getString(R.string.analytics_category_engage), context.getString(R.string.analytics_action_add_to_cart), context.getString(R.string.analytics_label_add_to_cart_direct))
                                    analyticsHelper.trackUpsellEvent(context.getString(R.string.analytics_action_upsell_item_add_to_cart), item.getId(), item)
                                } catch (e: ItemBuildException) {
                                    analyticsHelper.trackUpsellEvent(context.getString(R.string.analytics_action_upsell_item_selected), item.getId(), item)
                                    engageLogger.e("IllegalItemException", e.message.orEmpty())
                                    val invalidDataError = Notification.Builder(R.string.Error_Invalid_Menu_Data).apply { confirmStringResource = R.string.AlertView_Ok }.build()
                                    drawer.showNotification(invalidDataError, false, null, false)
                                }

                            } else {
                                val showNotification = Notification.Builder(R.string.MyOrder_MaxLineItemExceededAlert_Title).apply { displayType = Notification.DisplayType.SNACKBAR }.build()
                                drawer.showNotification(showNotification, false, null, false)
                            }
                        }
                    }
                }
            }
        }
    }
}
