/*
 * Opens the directions URI for the adapter's current site in a viewer, started as a new task from
 * the adapter's context.
 */
package app.site.details

import android.content.Intent
import android.view.View

class DirectionsClickListener(val adapter: SiteDetailsAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_VIEW, adapter.addressFormatter.getDirectionsUri(adapter.site)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        adapter.context.startActivity(intent)
    }
}
