/*
 * Backs a list view with AppConfigurationInfo entries and shows only each entry's name, reusing
 * row views through the binding stored in the root's tag. The appConfigurationInfos list is public
 * and mutable, and assigning it does not refresh the list view here.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norsarel.ao.core.app.config.AppConfigurationInfo
import com.norsarel.ao.core.databinding.ViewAppConfigItemBinding

class AppConfigAdapter(
    var appConfigurationInfos: List<AppConfigurationInfo>
) : BaseAdapter() {

    override fun getCount() = appConfigurationInfos.size

    override fun getItem(position: Int) = appConfigurationInfos[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Rows inflated below store their binding in the tag, and that tag is what lets a reused
        // convertView be cast back without inflating again.
        var vh: ViewAppConfigItemBinding? =
            if (convertView != null) convertView.tag as ViewAppConfigItemBinding else
                ViewAppConfigItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    root?.tag = this
                }
        vh?.let {
            val appConfig = appConfigurationInfos[position]
            it.nameText?.text = appConfig.name
        }
        return vh?.root
    }
}
