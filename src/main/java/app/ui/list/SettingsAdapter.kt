/*
 * Lists every setting of a SettingsSet as a row showing its key, its value as text and a type
 * name, sorted by key. The constructor and updateSettings both rebuild entries through
 * loadEntries, but only updateSettings then calls notifyDataSetChanged. Rows are reused by keeping
 * their binding in the root view's tag, and settings marked fake are drawn in red.
 */
package app.ui.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.norsarel.ao.core.databinding.SettingListItemBinding
import com.norsarel.ao.core.model.settings.Setting
import com.norsarel.ao.core.model.settings.SettingsSet
import java.util.ArrayList
import java.util.Arrays

class SettingsAdapter(settings: SettingsSet) : BaseAdapter() {

    // Precomputed list of entries for display (updated on data change)
    var entries: MutableList<Map.Entry<String, Setting>> = ArrayList()

    init {
        loadEntries(settings)
    }

    /**
     * Updates the settings data and refreshes the UI.
     */
    fun updateSettings(settings: SettingsSet) {
        loadEntries(settings)
        // Needed so the attached list view queries getCount and getView again against the new
        // entries.
        notifyDataSetChanged()
    }

    private fun loadEntries(settings: SettingsSet) {
        // Copies the map's entries into a new list, so the adapter's rows do not change when the
        // source changes. String.compareTo orders keys by UTF-16 code unit and is case-sensitive,
        // so "Zoom" sorts before "alpha".
        entries = settings.allSettings.entries.toMutableList<Map.Entry<String, Setting>>().apply { sortWith(SettingKeyComparator) }
    }

    override fun getCount(): Int = entries.size

    override fun getItem(position: Int): Map.Entry<String, Setting> = entries[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var vh: SettingListItemBinding? =
            if (convertView != null) convertView.tag as SettingListItemBinding else
                SettingListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    root?.tag = this
                }
        vh?.let {
            // Destructures the entry into its key and its Setting.
            val (key, value) = entries[position]
            // Branches follow the ordinals of Setting.SettingDataType
            val (textValue, typeName) = when (value.dataType?.ordinal) {
                1 -> value.booleanValue.toString() to "Boolean"
                2 -> value.intValue.toString() to "Int"
                // Arrays.toString renders an array as, e.g., "[1, 2, 3]".
                3 -> Arrays.toString(value.intArrayValue) to "IntArray"
                4 -> value.doubleValue.toString() to "Double"
                5 -> Arrays.toString(value.doubleArrayValue) to "DoubleArray"
                6 -> value.stringValue to "String"
                7 -> Arrays.toString(value.stringArrayValue) to "StringArray"
                8 -> value.listIntegerValue.toString() to "ListInteger"
                else -> "N/A" to "Unknown"
            }
            with(it) {
                settingListItemNameTv.text = "$key: $textValue"
                // Both colours are set explicitly, because a reused row may still carry the red of
                // a fake setting it showed before.
                settingListItemNameTv.setTextColor(if (value.fake) Color.RED else Color.BLACK)
                settingListItemTypeTv.text = typeName
            }
        }
        return vh?.root
    }

    /**
     * Compares keys only, and the Setting values play no part in the order.
     */
    private object SettingKeyComparator : Comparator<Map.Entry<String, Setting>> {

        override fun compare(o1: Map.Entry<String, Setting>, o2: Map.Entry<String, Setting>): Int =
                o1.key.compareTo(o2.key)
    }
}
