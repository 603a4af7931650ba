/*
 * Serializes one DynamicUrl to JSON with the Gson instance from BaseArgs and stores the string
 * under link_dynamic_queries. The receiver must parse it back into a DynamicUrl with Gson.
 */
package app.navigation.args;

import com.norsarel.ao.core.model.link.DynamicUrl;

import java.lang.reflect.Type;

import app.navigation.args.base.BaseArgs;
import com.google.gson.reflect.TypeToken;

public class LinkDynamicArgs extends BaseArgs {

    public LinkDynamicArgs(DynamicUrl dynamicUrl) {
        super();
        // anonymous subclass captures the generic type for serialization
        Type dynamicUrlListType = new TypeToken<DynamicUrl>() {
        }.getType();
        String jsonString = gson.toJson(dynamicUrl, dynamicUrlListType);
        bundle.putString("link_dynamic_queries", jsonString);
    }
}
