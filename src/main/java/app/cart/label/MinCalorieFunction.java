package app.cart.label;

import c.c.a.t.c_2;
import c.c.a.t.f;
import com.norsarel.ao.core.control.formatter.impl.NutritionFormatter;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;

import java.util.Comparator;

public final class MinCalorieFunction implements f<NoloComboComponent, Integer> {

    public final NutritionFormatter nutritionFormatter;

    public MinCalorieFunction(NutritionFormatter nutritionFormatter) {
        this.nutritionFormatter = nutritionFormatter;
    }

    /**
     * Takes the lowest calorie value in the group's stream, using 0 when the stream yields
     * nothing.
     */
    @Override
    public Integer apply(NoloComboComponent group) {
        Comparator comparator = (Comparator<Integer>) Integer::compare;
        return ((Integer) nutritionFormatter.getCalorieStreamFromGroup(group)
                .n(new c_2(comparator))
                .a(0)).intValue();
    }
}
