/*
 * Backs a list view with failed API calls held in a nullable LinkedList, and shows each call's
 * method, endpoint, status code and time of day. Row taps go to the onClick callback with that
 * call. The apiCalls property can be replaced at any time, and a null list yields zero rows. Row
 * views are reused by keeping their binding in the root view's tag.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.failedcalls.FailedApiCall
import com.norsarel.ao.core.databinding.ViewDevFailedApiCallsListItemBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class ApiCallsAdapter(
    var apiCalls: LinkedList<FailedApiCall>?,
    private val onClick: (FailedApiCall) -> Unit
) : BaseAdapter() {

    override fun getCount() = apiCalls?.size ?: 0

    override fun getItem(position: Int) = apiCalls?.get(position)

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A reused convertView must carry a binding of this type in its tag, as set just below
        // when a row is inflated, or the cast throws.
        var vh: ViewDevFailedApiCallsListItemBinding? =
            if (convertView != null) convertView.tag as ViewDevFailedApiCallsListItemBinding else
                ViewDevFailedApiCallsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    root?.tag = this
                }
        vh?.let {
            // LinkedList.get walks from one end, so the cost of each lookup grows with the list's
            // length.
            val apiCall = apiCalls?.get(position)
            apiCall?.let { call ->
                with(it) {
                    viewDevFailedApiCallListItemMethodTv.text = call.method
                    viewDevFailedApiCallListItemUrlTv.text = call.endpoint
                    viewDevFailedApiCallListItemStatusTv.text = call.statusCode.toString()
                    // Formats epoch milliseconds in the default time zone, e.g. 3661000 ms shows
                    // as 01:01:01 when that zone is UTC.
                    viewDevFailedApiCallListItemTimestampTv.text = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(call.timestamp))
                    // Reassigned on every bind so a reused row reports the call it now shows.
                    rootLayout.setOnClickListener { onClick(call) }
                }
            }
        }
        return vh?.root
    }
}
