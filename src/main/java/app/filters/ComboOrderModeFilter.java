package app.filters;

import com.norsarel.engage.api.nolo.model.menu.NoloComboItemGroup;

import c.c.a.k;
import c.c.a.t.h;

/**
 * Matches: [NoloComboItemGroup] with the specified order mode
 */
public final class ComboOrderModeFilter implements h {

    public final int orderMode;

    public ComboOrderModeFilter(int orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * Walks the supported order modes in turn and stops at the first one equal to orderMode.
     */
    @Override
    public boolean test(Object comboItemGroup) {
        k supportedObmeVo = k.a(((NoloComboItemGroup) comboItemGroup).getSupportedObmeVo());
        while (supportedObmeVo.a.hasNext()) {
            if (supportedObmeVo.a.a() == orderMode) {
                return true;
            }
        }

        // Reached when no supported mode matches, including when there are none.
        return false;
    }
}
