/*
 * Builds the rows of a sectioned address list for a BaseAdapter: a header, the favorite addresses,
 * a manage-addresses row, then a second header and the recent addresses. getCount, getItemViewType
 * and getItem all derive positions from favoriteCount and recentCount, so moving a row means
 * changing all three together. getView picks a layout by view type and binds it through one of the
 * inner holders, which use the formatter and strings manager set in init. Tapping an address calls
 * onSelect, and tapping the manage row calls the listener.
 */
package app.delivery.selection.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import app.delivery.address.DeliveryAddressFragment.ManageAddressListener
import app.di.inflate
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

// View types: 0 = address row, 1 = section header, 2 = manage-addresses row
class AddressListAdapter(
    private val onSelect: (CustomerAddress) -> Unit,
    private val addressList: MutableList<CustomerAddress>,
    private val favoriteCount: Int,
    private val recentCount: Int,
    private val listener: ManageAddressListener
) : BaseAdapter() {

    @Inject
    lateinit var addressFormatter: IAddressFormatter
    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * Takes both dependencies straight from the component's providers. The cast needs the injector
     * to be the generated DaggerEngageComponent, and this must run before any holder is built,
     * because holders read these fields.
     */
    init {
        val daggerEngageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        this.addressFormatter = daggerEngageComponent.provideAddressFormatterProvider.get()
        this.stringsManager = daggerEngageComponent.provideStringsManagerProvider.get()
    }

    /**
     * Example with favoriteCount 2, recentCount 3 and five addresses: positions 1 and 2 map to
     * indexes 0 and 1, and positions 5 to 7 map to indexes 2 to 4. Header and manage rows return
     * null.
     */
    override fun getItem(position: Int): CustomerAddress? {
        return if (getItemViewType(position) == 0) {
            // Rows after the favorites also skip the manage row and the recents header
            if (favoriteCount >= 1 && position > favoriteCount) {
                addressList[position - 3]
            } else {
                addressList[position - 1]
            }
        } else null
    }

    /**
     * Same example: 5 addresses, plus 2 for the favorites header and manage row, plus 1 for the
     * recents header, gives 8 rows.
     */
    override fun getCount(): Int {
        var count = addressList.size
        if (favoriteCount > 0) count += 2
        if (recentCount > 0 && favoriteCount < addressList.size) count += 1
        return count
    }

    /**
     * Position 0 is always a header. When there are favorites, position favoriteCount + 1 is the
     * manage row, and if there are recents, favoriteCount + 2 is their header. Every other
     * position gets BaseAdapter's default of 0, an address row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 1
            favoriteCount > 0 && recentCount == 0 -> {
                if (position == favoriteCount + 1) 2 else super.getItemViewType(position)
            }
            favoriteCount > 0 && recentCount > 0 -> {
                if (position == favoriteCount + 1) {
                    2
                } else if (position == favoriteCount + 2) {
                    1
                } else {
                    super.getItemViewType(position)
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun getViewTypeCount(): Int {
        return if (favoriteCount > 0 || recentCount > 0) 3 else 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Inflates a new view on each call, since convertView is not used. It then binds the view
     * through a holder and stores that holder in the view's tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var rootView: View? = null
        var holder: Any? = null
        when (getItemViewType(position)) {
            1 -> {
                if (parent != null) {
                    rootView = parent.inflate(R.layout.view_delivery_address_section_header)
                }
                // The favorites title is used only when position is below favoriteCount. With
                // favorites, position 0 gets it and the later header gets the recents title. With
                // no favorites, position 0 shows the recents title.
                holder = HeaderHolder(rootView, (getItemViewType(position) == 1 && position < favoriteCount))
            }
            2 -> {
                if (parent != null) {
                    rootView = parent.inflate(R.layout.view_list_manage_delivery_address)
                }
                holder = ManageAddressHolder(rootView, listener)
            }
            else -> {
                rootView = parent?.inflate(R.layout.view_list_delivery_address_selection)
                val address = getItem(position)
                // A null item leaves holder null, so the inflated view is returned without any
                // binding.
                if (address != null) {
                    holder = SavedAddressHolder(rootView, address, onSelect)
                }
            }
        }
        if (rootView != null) {
            rootView.tag = holder
        }
        return rootView
    }

    inner class SavedAddressHolder(view: View?, customerAddress: CustomerAddress, onSelect: (CustomerAddress) -> Unit) {
        val container: ConstraintLayout? = view?.findViewById(R.id.view_list_delivery_saved_address_container_cl)
        val line1Text: CustomTextView? = view?.findViewById(R.id.view_list_delivery_saved_address_line1_tv)
        val line2Text: CustomTextView? = view?.findViewById(R.id.view_list_delivery_saved_address_line2_tv)
        val line3Text: CustomTextView? = view?.findViewById(R.id.view_list_delivery_saved_address_line3_tv)

        init {
            val address = customerAddress.favoriteAddressName
            // With no favorite name, the two lines show the street and the city, state and postal
            // code. With a name, the name comes first and the full address goes on line two.
            if (address == null || address.isEmpty()) {
                line1Text?.text = addressFormatter.getCustomerStreetAddress(customerAddress)
                line2Text?.text = addressFormatter.getFormattedCityStateAndPostal(customerAddress)
            } else {
                line1Text?.text = customerAddress.favoriteAddressName
                line1Text?.visibility = View.VISIBLE

                line2Text?.text = addressFormatter.getCustomerFullAddress(customerAddress)
                line2Text?.visibility = View.VISIBLE
            }
            line3Text?.text = customerAddress.deliveryInstructions
            // The instructions line collapses when it is empty, leaving a two-line row.
            line3Text?.visibility = if (line3Text?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            container?.setOnClickListener {
                onSelect(customerAddress)
            }
        }
    }

    inner class HeaderHolder(headerView: View?, isFavorites: Boolean) {
        val header : CustomTextView?
        init {
            header = headerView?.findViewById(R.id.view_saved_address_header_tv)
            header?.text = (if (isFavorites) stringsManager.get(R.string.DeliverySelection_Favorite_Delivery_Address_Title)
                            else stringsManager.get(R.string.DeliverySelection_Recent_Delivery_Address_Title))
        }
    }

    inner class ManageAddressHolder(mangeAddressView: View?, listener : ManageAddressListener) {
        val container : ConstraintLayout?
        val manageText: CustomTextView?

        init {
            container = mangeAddressView?.findViewById(R.id.view_list_manage_delivery_saved_address_container_cl)
            manageText = mangeAddressView?.findViewById(R.id.view_list_manage_delivery_saved_address_tv)
            manageText?.text = stringsManager.get(R.string.Account_ManageDeliveryAddress_Option)

            container?.setOnClickListener {
                listener.onManageAddressClicked()
            }
        }
    }
}
