/*
 * Renders the pending-order card as a pager of up to five order pages, with directions, call and
 * details actions for the order on the current page. setupViews supplies the injected
 * collaborators. The init block styles the views and hides the content behind a progress bar, and
 * bindContent loads the orders and builds the pager. Both the first bind and every page selection
 * go through showOrderAt, which sets pendingOrder, the order that every action reads.
 */
package app.home.pendingorder.card

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import app.cart.alert.NotificationHolder
import app.di.dialSitePhone
import app.di.provideContext
import app.home.cards.CardContent
import app.home.cards.CardViewHolder
import app.navigation.NavEvent
import app.navigation.args.PendingOrderArgs
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.layout.viewpager.WrapContentViewPager
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.squareup.otto.Bus
import com.unionjoints.engage.R
import java.util.ArrayList
import javax.inject.Inject

class PendingOrderCardViewHolder(v: View) : CardViewHolder(v) {

  @Inject lateinit var orderButler: IOrderButler

  @Inject lateinit var settingsButler: ISettingsButler

  @Inject lateinit var addressFormatter: IAddressFormatter

  @Inject lateinit var bus: Bus

  val progressBar: ProgressBar = v.findViewById(R.id.card_pending_order_pb)

  val mainContentGroup: Group = v.findViewById(R.id.card_pending_order_main_content_group)
  val directionsGroup: Group = v.findViewById(R.id.card_pending_order_main_directions_group)
  val phoneGroup: Group = v.findViewById(R.id.card_pending_order_main_phone_group)
  val detailsGroup: Group = v.findViewById(R.id.card_pending_order_main_details_group)

  val directionsIcon: CustomImageView = v.findViewById(R.id.view_pending_order_get_direction_icon_iv)
  val phoneIcon: CustomImageView = v.findViewById(R.id.view_pending_order_phone_icon_iv)
  val detailsIcon: CustomImageView = v.findViewById(R.id.view_pending_order_details_icon_iv)

  val directionsText: CustomTextView  = v.findViewById(R.id.view_pending_order_get_direction_tv)
  val phoneText: CustomTextView = v.findViewById(R.id.view_pending_order_phone_tv)
  val detailsText: CustomTextView = v.findViewById(R.id.view_pending_order_details_tv)

  val pagerIndicator: CarouselIndicator = v.findViewById(R.id.card_pending_order_pager_indicator)
  var pager: WrapContentViewPager = v.findViewById(R.id.card_pending_order_pager)

  /**
   * Only showOrderAt assigns this. The click listeners read it, and their groups stay hidden until
   * showOrderAt has run.
   */
  lateinit var pendingOrder: PendingOrder
  /**
   * Starts empty, so the first bindContent compares against an empty list.
   */
  var pendingOrders: List<PendingOrder> = ArrayList()

  /**
   * Null until the first bindContent; while it is null, the adapter is always built.
   */
  var pagerAdapter: PendingOrderPagerAdapter? = null

  /**
   * Taken from the card content on each bind; the details action navigates through it.
   */
  lateinit var listener: PendingOrderCardData.NavigationListener

  /**
   * Does nothing when the site has no addressLine1. Otherwise it opens the directions URI from
   * addressFormatter in an ACTION_VIEW activity. FLAG_ACTIVITY_NEW_TASK lets startActivity work
   * when context is not an Activity.
   */
  val onDirectionsClick = View.OnClickListener {
    val site: NoloSite = this.pendingOrder.site

    if (null != site.addressLine1) {
      val uri = addressFormatter.getDirectionsUri(site)

      context.startActivity(Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
  }

  /**
   * When dialSitePhone returns false, a snackbar notification with error_no_phone_app is posted on
   * the bus instead.
   */
  val onPhoneClick = View.OnClickListener {
    if (!dialSitePhone(this.context, this.pendingOrder.site)) {
      bus.post(NotificationHolder(Notification.Builder(R.string.error_no_phone_app)
          .apply { displayType = Notification.DisplayType.SNACKBAR }
          .build()))
    }
  }

  /**
   * Navigates to the details of the order on the current page, passing its orderId in
   * PendingOrderArgs.
   */
  val onDetailsClick = View.OnClickListener {
    listener.onNavigate(NavEvent.HOME_PENDING_ORDER_VIEW_DETAILS_PRESSED,
        PendingOrderArgs(pendingOrder.orderId, false))
  }

  /**
   * This block reads strings, tracker, settings and context, which setupViews assigns, so they
   * must be set before it runs. Content starts hidden behind the tinted progress bar until
   * showOrderAt reveals it.
   */
  init {
    detailsText.text = strings[R.string.Engage_PendingOrder_Order_Details]
    phoneText.text = strings[R.string.Engage_PendingOrder_Call_Now]
    directionsText.text = strings[R.string.Engage_PendingOrder_Get_Directions]

    detailsText.setTextColor(tracker.getThemeColor(R.color.homePendingOrderCardViewDetailsText))
    phoneText.setTextColor(tracker.getThemeColor(R.color.homePendingOrderCardPhoneText))
    directionsText.setTextColor(tracker.getThemeColor(R.color.homePendingOrderCardAddressText))

    setContentVisibility(View.GONE)
    progressBar.visibility = View.VISIBLE
    tracker.tintProgressBar(progressBar,
        R.color.progress1)
    // Each icon gets a named image plus a tinted placeholder drawable.
    settings.loadImage(ImageLoadConfig.newBuilder(directionsIcon)
        .setImageName(context.getString(R.string.image_name_icon_directions))
        .setScaleType(2)
        .setPlaceholderDrawableResourceId(R.drawable.ic_directions_white_24dp)
        .setPlaceholderDrawableTintResourceId(R.color.homePendingOrderCardAddressIconTint)
        .build())
    settings.loadImage(ImageLoadConfig.newBuilder(phoneIcon)
        .setImageName(context.getString(R.string.image_name_icon_phone))
        .setScaleType(2)
        .setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_24dp)
        .setPlaceholderDrawableTintResourceId(R.color.homePendingOrderCardAddressIconTint)
        .build())
    settings.loadImage(ImageLoadConfig.newBuilder(detailsIcon)
        .setImageName(context.getString(R.string.image_name_icon_details_site_info_card))
        .setScaleType(2)
        .setPlaceholderDrawableResourceId(R.drawable.ic_info_outline_black_24dp)
        .setPlaceholderDrawableTintResourceId(R.color.homePendingOrderCardAddressIconTint)
        .build())

    // Each action is attached to every view in its group, so tapping any of them runs the same
    // handler.
    setGroupClickListener(directionsGroup) { onDirectionsClick.onClick(it) }
    setGroupClickListener(phoneGroup) { onPhoneClick.onClick(it) }
    setGroupClickListener(detailsGroup) { onDetailsClick.onClick(it) }
  }

  /**
   * List equality compares elements, so the adapter is rebuilt only when the new list differs from
   * the previous one in content or order. Equal lists keep the current pages and the current
   * selection.
   */
  override fun bindContent(cardData: CardContent) {
    listener = (cardData as PendingOrderCardData).listener

    // The card shows at most five pending orders
    val previousOrders = pendingOrders
    pendingOrders = orderButler.getPendingOrderList(5)

    // The adapter is built on the first bind and rebuilt whenever the pending orders change, so
    // the pages always match the list the clicks read from.
    if (pagerAdapter == null || previousOrders != pendingOrders) {
      pagerAdapter = PendingOrderPagerAdapter(context, pendingOrders)

      pagerAdapter?.let { pagerAdapter ->
        pager.adapter = pagerAdapter
        // Keeps every page alive. With three orders the limit is 3, so swiping never rebuilds a
        // page.
        pager.offscreenPageLimit = pagerAdapter.count
        pagerIndicator.setViewPager(pager)
        // With one order the indicator is hidden; with two to five it shows.
        pagerIndicator.visibility = if (pendingOrders.size > 1) View.VISIBLE else View.GONE
        // Removing before adding leaves a single registration of pageChangeListener when the
        // adapter is rebuilt.
        pager.removeOnPageChangeListener(pageChangeListener)
        pager.addOnPageChangeListener(pageChangeListener)

        // Applies the order for the pager's current page right away, without waiting for a page
        // selection.
        showOrderAt(pager.currentItem)
      }
    }
  }

  /**
   * Pulls each collaborator from the Dagger component by hand, including the base class's context,
   * tracker, settings and strings that init uses.
   */
  override fun setupViews() {
    with (EngageDaggerManager.getInjector() as DaggerEngageComponent) {
      super.context = provideContext(engageModule)
      super.tracker = provideColorsManagerProvider.get()
      super.settings = provideImageLoaderProvider.get()
      super.strings = provideStringsManagerProvider.get()
      addressFormatter = provideAddressFormatterProvider.get()
      bus = provideBusProvider.get()
      orderButler = provideOrderButlerProvider.get()
      settingsButler = provideSettingsButlerProvider.get()
    }
  }

  /**
   * A Group only bundles views, for visibility. So the listener is set on each referenced view,
   * looked up from the root view, and each view gets its own FunctionClickListener wrapping the
   * same function.
   */
  private fun setGroupClickListener(group: Group, listener: (View) -> Unit) {
    group.referencedIds.forEach {
      group.rootView.findViewById<View>(it).setOnClickListener(FunctionClickListener(listener))
    }
  }

  /**
   * Hides everything at construction and shows everything in showOrderAt, which then narrows the
   * indicator, phone and directions groups.
   */
  private fun setContentVisibility(visibility: Int) {
    mainContentGroup.visibility = visibility
    detailsGroup.visibility = visibility
    pagerIndicator.visibility = visibility
    directionsGroup.visibility = visibility
    phoneGroup.visibility = visibility
  }

  /**
   * With an empty list nothing changes, so the progress bar stays visible and the content stays
   * hidden. position must lie within pendingOrders. The phone action shows only when the site has
   * a phone number and callButtonEnabled is on; for example, a site with a number but
   * callButtonEnabled false hides it.
   */
  private fun showOrderAt(position: Int) {
    if (pendingOrders.isNotEmpty()) {
      pendingOrder = pendingOrders[position]
      val site = pendingOrder.site
      val orderMode: Int = pendingOrder.order.orderMode

      progressBar.visibility = View.GONE
      setContentVisibility(View.VISIBLE)

      pagerIndicator.visibility = if (pendingOrders.size > 1) View.VISIBLE else View.GONE
      if (site.hasPhoneNumber()) {
        if (settingsButler.callButtonEnabled) {
          phoneGroup.visibility = View.VISIBLE
        } else {
          phoneGroup.visibility = View.GONE
        }
      } else {
        phoneGroup.visibility = View.GONE
      }

      // Directions are offered only for order modes 16 and 1
      if (orderMode == 16 || orderMode == 1) {
        directionsGroup.visibility = View.VISIBLE
      } else {
        directionsGroup.visibility = View.GONE
      }
    }
  }

  /**
   * Only page selection matters: it swaps the bound order and its actions, then calls
   * announceViewPage for the new page.
   */
  private val pageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

    override fun onPageSelected(position: Int) {
      showOrderAt(position)
      announceViewPage(pager, position)
    }

    override fun onPageScrollStateChanged(state: Int) { }
  }
}
