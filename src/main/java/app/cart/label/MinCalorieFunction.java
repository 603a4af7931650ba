/*
 * Maps a combo component to the lowest calorie value in the calorie stream that the nutrition
 * formatter produces for it.
 */
package app.cart.label;

import com.annimon.stream.function.BinaryOperator;
import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.NutritionFormatter;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;

import java.util.Comparator;

public final class MinCalorieFunction implements Function<NoloComboComponent, Integer> {

    public final NutritionFormatter nutritionFormatter;

    public MinCalorieFunction(NutritionFormatter nutritionFormatter) {
        this.nutritionFormatter = nutritionFormatter;
    }

    @Override
    public Integer apply(NoloComboComponent group) {
        // A raw Comparator view of Integer.compare feeds the raw minBy operator; the Integer cast
        // below relies on the stream holding Integers.
        Comparator comparator = (Comparator<Integer>) Integer::compare;
        // For calories 250, 410 and 180 the reduction gives 180; an empty stream gives 0, so a
        // component without calorie data reports zero.
        return ((Integer) nutritionFormatter.getCalorieStreamFromGroup(group)
                .reduce(BinaryOperator.Util.minBy(comparator))
                .orElse(0)).intValue();
    }
}
