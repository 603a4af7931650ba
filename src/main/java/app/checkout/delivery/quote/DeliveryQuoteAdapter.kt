/*
 * Binds a list of delivery quotes into rows. Each row shows the quote's service name, its fee
 * formatted as money and its dropoff time. Tapping a row calls the supplied callback with that
 * row's quote. The two formatters are fetched from the shared Dagger component when the adapter is
 * built. Rows are reused through a holder kept in each view's tag, so the view lookups run once
 * per inflated row.
 */
package app.checkout.delivery.quote

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.inflateView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuote
import com.unionjoints.engage.R
import javax.inject.Inject

class DeliveryQuoteAdapter(context: Context,
                           private val deliveryQuotes: List<NoloDeliveryQuote>,
                           private val onSelect: (NoloDeliveryQuote) -> Unit)
    : ArrayAdapter<NoloDeliveryQuote>(context, 0, deliveryQuotes) {


    @Inject lateinit var moneyFormatter: IMoneyFormatter
    @Inject lateinit var timeFormatter: ITimeFormatter


    /**
     * getView reads both lateinit formatters, so they must be assigned here before any row is
     * bound.
     */
    init {
        // Setup injection manually
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        moneyFormatter = component.provideMoneyFormatterProvider.get()
        timeFormatter = component.provideTimeFormatterProvider.get()
    }


    /**
     * Builds the view for each delivery quote item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: DeliveryQuoteViewHolder

        // Grab the view or the view holder depending on if it is being created or not
        // respectively
        if (convertView == null) {
            view = parent.inflateView(R.layout.view_list_delivery_quote, false)
            holder = DeliveryQuoteViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled row carries the holder set in the branch above; the cast assumes nothing
            // else has replaced its tag.
            holder = view.tag as DeliveryQuoteViewHolder
        }

        val quote = deliveryQuotes[position]

        // UI elements that are null are skipped
        holder.serviceText?.text = quote.applicationId?.name ?: ""
        holder.costText?.text = moneyFormatter.format(quote.promise.fee)
        holder.deliveryText?.text = timeFormatter.getFormattedTimeOnly(quote.promise.dropoffTime)

        // The listener is reassigned on every bind, so a recycled row reports the quote at its
        // current position rather than the one it first showed.
        holder.container?.setOnClickListener { onSelect(quote) }

        return view
    }


    private class DeliveryQuoteViewHolder(view: View) {
        val container = view.findViewById<ConstraintLayout>(R.id.view_list_delivery_quote_container_cl)
        val serviceText = view.findViewById<CustomTextView>(R.id.view_list_delivery_quote_service_tv)
        val costText = view.findViewById<CustomTextView>(R.id.view_list_delivery_quote_cost_tv)
        val deliveryText = view.findViewById<CustomTextView>(R.id.view_list_delivery_quote_delivery_tv)
    }
}
