package app.cart.label;

import c.c.a.t.d;
import c.c.a.t.f;
import com.norsarel.ao.core.control.formatter.impl.NutritionFormatter;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;

import java.util.Comparator;

public final class MaxCalorieFunction implements f<NoloComboComponent, Integer> {

    public final NutritionFormatter nutritionFormatter;

    public MaxCalorieFunction(NutritionFormatter nutritionFormatter) {
        this.nutritionFormatter = nutritionFormatter;
    }
    @Override
    public Integer apply(NoloComboComponent group) {
        Comparator comparator = (Comparator<Integer>) Integer::compare;
        return ((Integer) nutritionFormatter.getCalorieStreamFromGroup(group)
                .n(new d(comparator))
                .a(0)).intValue();
    }
}
