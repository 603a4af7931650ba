/*
 * Opens the phone dialer with the adapter's site phone URI, started as a new task from the
 * adapter's context.
 */
package app.site.details

import android.content.Intent
import android.view.View

class DialClickListener(val adapter: SiteDetailsAdapter, holder: MainItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_DIAL, adapter.siteFormatter.getPhoneUri(adapter.site)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        adapter.context.startActivity(intent)
    }
}
