/*
 * Pages through pending orders, one tab each. The adapter keeps a list of pending order ids from
 * the order butler and creates an OrderDetailsFragment2 per id, passing the id in its arguments.
 * The constructor callbacks are attached to every page as it is instantiated. refreshOrders(true)
 * reloads the ids, and because getItemPosition returns POSITION_NONE, every page is rebuilt.
 */
package app.order.tabs

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.cancel.OrderDetailsFragment2
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * PagerAdapter with one tab per pending order.
 */
class PendingOrderPagerAdapter(manager: FragmentManager, private val onOrderRemoved: (() -> Unit),
                               private val onNotify: ((Notification) -> Unit),
                               private val onNavigate: ((NavEvent, BaseArgs?) -> Unit))
    : FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @Inject
    lateinit var orderButler: IOrderButler
    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * Set in init before any pager call can read it, and replaced as a whole list on each refresh.
     */
    lateinit var pendingOrderIdList: List<Int>

    /**
     * Both dependencies are read from the component by hand and must be set before refreshOrders,
     * which reads orderButler. Passing false skips notifyDataSetChanged while the adapter is still
     * being constructed.
     */
    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        orderButler = injector.provideOrderButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        refreshOrders(false)
    }

    override fun getCount(): Int = pendingOrderIdList.size

    /**
     * Each page shows the details of the pending order at that tab.
     */
    override fun getItem(position: Int): Fragment =
        OrderDetailsFragment2().apply {
            arguments = Bundle().apply { putInt("pending_order_id", pendingOrderIdList[position]) }
        }

    /**
     * Passes on the page callbacks to each page shown, a new one or one the system re-created.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        (super.instantiateItem(container, position) as OrderDetailsFragment2).also {
            it.onOrderRemoved = onOrderRemoved
            it.onNotify = onNotify
            it.onNavigate = onNavigate
        }

    override fun getPageTitle(position: Int): CharSequence {
        // Tabs are numbered from one, so position 0 passes "1" to the label string.
        return stringsManager.get(R.string.Order_Placed_Tab_Label, (position + 1).toString())
    }

    /**
     * Returning POSITION_NONE makes the pager drop and re-create every page on
     * notifyDataSetChanged, so no page keeps showing an order that has left the list.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    fun refreshOrders(shouldNotify: Boolean) {
        // Asks for as many pending orders as allPendingOrders holds, and keeps only their ids.
        val pendingOrders = orderButler.getPendingOrderList(orderButler.allPendingOrders.size)
        pendingOrderIdList = pendingOrders.map { it.orderId }.toList()
        if (shouldNotify) {
            notifyDataSetChanged()
        }
    }
}
