/*
 * Forwards a click on any view to the adapter's onManageSettingsClickListener callback and ignores
 * the clicked view.
 */
package app.site.details

import android.view.View

class LocationRequestClickListener(val adapter: SiteSearchListAdapter) : View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.onManageSettingsClickListener()
    }
}
