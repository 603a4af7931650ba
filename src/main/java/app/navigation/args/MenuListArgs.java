package app.navigation.args;

import com.norsarel.engage.api.nolo.model.menu.NoloMenu;

import java.lang.reflect.Type;
import java.util.List;

import app.navigation.args.base.BaseArgs;
import c.h.c.f0.a;

public class MenuListArgs extends BaseArgs {
    public MenuListArgs(List<NoloMenu> menuList) {
        super();
        // anonymous subclass captures the generic type for serialization
        Type menuListType = new a<List<NoloMenu>>() {
        }.type;
        String jsonString = gson.k(menuList, menuListType);
        bundle.putString("menu_list", jsonString);
    }
}
