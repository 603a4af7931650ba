/*
 * Type token for reading a JSON array as a list of nullable settings.
 */
package app.taldavio.settings

import com.google.gson.reflect.TypeToken
import com.norsarel.engage.api.nolo.model.settings.NoloSetting

class NoloSettingListType : TypeToken<List<NoloSetting?>?>()
