package app.navigation.args;

import com.norsarel.ao.core.model.link.DynamicUrl;

import java.lang.reflect.Type;

import app.navigation.args.base.BaseArgs;
import c.h.c.f0.a;

public class LinkDynamicArgs extends BaseArgs {

    /**
     * Serialises one DynamicUrl to JSON using the explicitly captured type.
     */
    public LinkDynamicArgs(DynamicUrl dynamicUrl) {
        super();
        // anonymous subclass captures the generic type for serialization
        Type dynamicUrlListType = new a<DynamicUrl>() {
        }.type;
        String jsonString = gson.k(dynamicUrl, dynamicUrlListType);
        bundle.putString("link_dynamic_queries", jsonString);
    }
}
