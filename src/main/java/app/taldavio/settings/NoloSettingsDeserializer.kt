/*
 * Deserializes a JSON array of settings into an ItemTypeMarker built from a name-to-value map,
 * with names and values lowercased in the default locale and settings without a value dropped.
 */
package app.taldavio.settings

import app.taldavio.settings.model.ItemTypeMarker
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norsarel.engage.api.nolo.model.settings.NoloSetting
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Locale

class NoloSettingsDeserializer : JsonDeserializer<ItemTypeMarker> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ItemTypeMarker {
        val type = NoloSettingListType().type
        val noloSettingList: List<NoloSetting?> = Gson().fromJson(json, type)
        val noloSettings: HashMap<String, String> = HashMap()
        for (old in noloSettingList) {
            // Names equal after lowercasing collide, and the later entry wins.
            if (old!!.value != null) noloSettings[old.name.lowercase(Locale.getDefault())] =
                old.value.lowercase(Locale.getDefault())
        }
        return ItemTypeMarker(noloSettings)
    }
}
