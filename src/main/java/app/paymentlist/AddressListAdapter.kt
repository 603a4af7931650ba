/*
 * RecyclerView adapter that shows each address of a fixed list as up to three text lines and
 * reports taps to the onSelect callback. Its formatter, strings and customer dependencies are
 * taken from the Dagger component in the constructor. There is a single view type, and item ids
 * are list positions.
 */
package app.paymentlist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.inflate
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.unionjoints.engage.R
import javax.inject.Inject

class AddressListAdapter(private val addressList: List<CustomerAddress>, private val onSelect: (CustomerAddress) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Inject
    lateinit var addressFormatter : IAddressFormatter

    @Inject
    lateinit var stringsManager : IStringsManager

    @Inject
    lateinit var customerButler : ICustomerButler

    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        addressFormatter = injector.provideAddressFormatterProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        customerButler = injector.provideCustomerButlerProvider.get()
    }

    override fun getItemCount(): Int {
        return addressList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AddressViewHolder.
        holder as AddressViewHolder
        val address = addressList[position]
        // Without a favorite name, the lines are the street address and then city, state and
        // postal code. With a favorite name, the name comes first and the full address second.
        if (address.favoriteAddressName.isNullOrEmpty()) {
            holder.line1.text = addressFormatter.getCustomerStreetAddress(address)
            holder.line2.text = addressFormatter.getFormattedCityStateAndPostal(address)
        } else {
            holder.line1.text = address.favoriteAddressName
            holder.line1.visibility = View.VISIBLE
            holder.line2.text = addressFormatter.getCustomerFullAddress(address)
            holder.line2.visibility = View.VISIBLE
        }
        holder.line3.text = address.deliveryInstructions
        // The instructions line is hidden when its text is null or empty.
        holder.line3.visibility = if (holder.line3.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A new listener on each bind ties the tap to the address at the current position.
        holder.clContainer.setOnClickListener(AddressClickListener(address, onSelect))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddressViewHolder(parent.inflate(R.layout.view_list_delivery_address_selection, false))
    }

    override fun getItemId(position: Int): Long {
        // Because ids equal positions, an item's id changes whenever its position does.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
