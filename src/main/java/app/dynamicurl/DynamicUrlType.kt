/*
 * Gson TypeToken for DynamicUrl, used to decode the fragment's argument JSON.
 */
package app.dynamicurl

import com.google.gson.reflect.TypeToken
import com.norsarel.ao.core.model.link.DynamicUrl

class DynamicUrlType : TypeToken<DynamicUrl>()
