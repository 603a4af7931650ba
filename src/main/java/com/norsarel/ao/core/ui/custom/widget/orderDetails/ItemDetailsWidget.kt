/*
 * Shows one order line item in either of two layouts that sit side by side in the same inflated
 * view: a quick-review container and a post-order container. showQuickOrderReview and
 * showPostOrderDetails make one container visible and point the six shared text-view fields at
 * that container's views, so every later write goes to whichever layout was picked last.
 * setupOrderDetailsItemDetails always picks the post-order layout, fills name and price directly
 * and passes the optional parts through setTextOrHide. The formatters come from the Dagger
 * component in the constructor.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.control.formatter.IOrderFormatter
import com.norsarel.ao.core.control.formatter.impl.IOrderDetailsFormatter
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.order.NoloLineItem
import com.unionjoints.engage.R
import javax.inject.Inject

class ItemDetailsWidget(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {


  /**
   * These six fields stay unset until one of the show methods runs, and reading them earlier
   * throws UninitializedPropertyAccessException.
   */
  lateinit var tvModifiers: CustomTextView
  lateinit var tvSpecialInstruction: CustomTextView
  lateinit var tvPrice: CustomTextView
  lateinit var tvQuantity: CustomTextView
  lateinit var tvName: CustomTextView
  lateinit var tvRecipient: CustomTextView

  @Inject
  lateinit var moneyFormatter: IMoneyFormatter

  @Inject
  lateinit var orderDetailsFormatter: IOrderDetailsFormatter

  @Inject
  lateinit var orderFormatter: IOrderFormatter

  @Inject
  lateinit var stringManager: IStringsManager

  private val quickOrderReviewContainer: RelativeLayout
  private val postOrderDetailsContainer: ConstraintLayout


  init {
    val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
    moneyFormatter = injector.provideMoneyFormatterProvider.get()
    orderDetailsFormatter = injector.provideOrderDetailsFormatterProvider.get()
    orderFormatter = injector.provideOrderFormatterProvider.get()
    stringManager = injector.provideStringsManagerProvider.get()
    inflate(context, R.layout.widget_nolo_item_details, this)


    // Both containers are looked up once here, while the text views inside them are resolved only
    // when a mode is chosen.
    quickOrderReviewContainer = findViewById(R.id.container_quick_order_review) as RelativeLayout
    postOrderDetailsContainer = findViewById(R.id.container_post_order_details) as ConstraintLayout
  }


  fun showPostOrderDetails() {
    this.quickOrderReviewContainer.visibility = View.GONE
    this.postOrderDetailsContainer.visibility = View.VISIBLE
    // findViewById infers CustomTextView from each field's type, and these ids belong to the
    // post-order container.
    this.tvName = findViewById(R.id.view_post_order_item_name_tv)
    this.tvPrice = findViewById(R.id.view_post_order_item_price_tv)
    this.tvQuantity = findViewById(R.id.view_post_order_item_quantity_tv)
    this.tvModifiers = findViewById(R.id.view_post_order_modifier_tv)
    this.tvSpecialInstruction = findViewById(R.id.view_post_order_special_instructions_tv)
    this.tvRecipient = findViewById(R.id.view_post_order_recipient_tv)
  }


  fun showQuickOrderReview() {
    this.quickOrderReviewContainer.visibility = View.VISIBLE
    this.postOrderDetailsContainer.visibility = View.GONE
    this.tvName = findViewById(R.id.view_quick_order_review_menu_item_name_tv)
    this.tvPrice = findViewById(R.id.view_quick_order_review_menu_item_price_tv)
    this.tvQuantity = findViewById(R.id.view_quick_order_review_menu_item_quantity_tv)
    this.tvModifiers = findViewById(R.id.view_quick_order_review_modifier_tv)
    this.tvSpecialInstruction = findViewById(R.id.view_quick_order_review_special_instructions_tv)
    this.tvRecipient = findViewById(R.id.view_quick_order_review_recipient_tv)
  }


  /**
   * An empty string hides the view and leaves its old text in place, while any other value, even
   * whitespace, is shown.
   */
  fun setTextOrHide(value: String, field: CustomTextView) {
    if (value.isEmpty()) {
      field.visibility = View.GONE
    } else {
      field.text = value
      field.visibility = View.VISIBLE
    }
  }


  fun setupOrderDetailsItemDetails(lineItem: NoloLineItem?) {
    this.showPostOrderDetails()
    // With a null item the post-order layout is still shown but no text is written, so the views
    // keep whatever they held before.
    if (lineItem != null) {
      this.tvName.text = lineItem.name
      this.tvPrice.text = orderFormatter.getLineItemTotalPrice(lineItem)

      val quantity = orderDetailsFormatter.getLineItemQuantity(lineItem)
      // The bullet list is turned into a plain string, so only an empty result hides the modifiers
      // view.
      val modifierList = orderDetailsFormatter.getBaseLineItemModifierBulletList(lineItem).toString()
      val specialInstructions = orderDetailsFormatter.getLineItemSpecialInstructions(lineItem)
      val recipient = orderDetailsFormatter.getLineItemRecipientName(lineItem)


      // Name and price are always shown, but these four views disappear whenever their formatter
      // returns an empty string.
      setTextOrHide(quantity, this.tvQuantity)
      setTextOrHide(modifierList, this.tvModifiers)
      setTextOrHide(specialInstructions, this.tvSpecialInstruction)
      setTextOrHide(recipient, this.tvRecipient)
    }

  }


}
