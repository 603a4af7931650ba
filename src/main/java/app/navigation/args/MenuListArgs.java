/*
 * Stores a list of NoloMenu as a JSON string under menu_list.
 */
package app.navigation.args;

import com.norsarel.engage.api.nolo.model.menu.NoloMenu;

import java.lang.reflect.Type;
import java.util.List;

import app.navigation.args.base.BaseArgs;
import com.google.gson.reflect.TypeToken;

public class MenuListArgs extends BaseArgs {
    public MenuListArgs(List<NoloMenu> menuList) {
        super();
        // anonymous subclass captures the generic type for serialization
        Type menuListType = new TypeToken<List<NoloMenu>>() {
        }.getType();
        // The receiver should deserialize with the same List<NoloMenu> Type, because parsing as a
        // raw List makes Gson produce maps instead of NoloMenu objects.
        String jsonString = gson.toJson(menuList, menuListType);
        bundle.putString("menu_list", jsonString);
    }
}
