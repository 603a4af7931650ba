/*
 * Builds the calorie labels shown for menu items, combos, cart modifiers and sales items. The
 * constructor takes the menu butler and strings manager straight from the injector, and each
 * lookup reads the current full menu from the butler when it is called. A single value is shown as
 * a number. Several sales item values are shown as a min/max range. A combo is shown as the sum of
 * each component's smallest value up to the sum of each component's largest value. Most paths end
 * in getCaloricInfoString, which appends the localized calorie label and an optional unit, and
 * methods return null when no usable value exists.
 */
package com.norsarel.ao.core.control.formatter.impl;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BinaryOperator;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.formatter.INutritionFormatter;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.menu.FullMenu;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;

import com.annimon.stream.Collectors;

public class NutritionFormatter implements INutritionFormatter {
    @Inject
    public IMenuButler menuButler;
    @Inject
    public IStringsManager stringsManager;

    /**
     * Dependencies are assigned here from the injector, which is cast to DaggerEngageComponent, so
     * the fields are set without waiting for field injection.
     */
    public NutritionFormatter() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        menuButler = injector.provideMenuButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    /**
     * Mutates the caller's builder by appending a space, the calorie label and, when the unit is
     * non-null, a space and the unit, then returns the whole text. For example, a builder holding
     * "250" with unit "oz" gives "250 <label> oz".
     */
    public final String getCaloricInfoString(StringBuilder displayString, String unitMeasurement) {
        displayString.append(" ")
                .append(stringsManager.get(R.string.MenuItem_CalorieTitleLabel));

        if (unitMeasurement != null) {
            displayString.append(" ").append(unitMeasurement);
        }

        return displayString.toString();
    }

    /**
     * Resolves each of the component's sales item ids against the full menu fetched once here,
     * skips ids the menu does not contain, and keeps calorie values of zero or more. Negative
     * values are dropped, matching the >= 0 test applied to a menu item's own value.
     */
    public final Stream<Integer> getCalorieStreamFromGroup(NoloComboComponent comboComponent) {
        FullMenu menu = menuButler.getFullMenu();

        return Stream.of(comboComponent.getSalesItemIds())
                .map(menu::getSalesItem)
                .filter(salesItem -> salesItem != null)
                .map(NoloSalesItem::getCaloricValue)
                .filter(calories -> calories >= 0);
    }

    @Override
    public String getMenuItemCalorieString(NoloMenuItem menuItem) {
        String calorieString = null;
        FullMenu menu = menuButler.getFullMenu();

        // The item's own value wins whenever it is zero or more. The combo and sales item paths
        // run only for negative values.
        int caloricValue = menuItem.getCaloricValue();

        if (caloricValue >= 0) {
            StringBuilder displayString = new StringBuilder(Integer.toString(caloricValue));
            return getCaloricInfoString(displayString, menuItem.getCaloricServingUnit());

        } else if (menuItem.isCombo()) {
            List<NoloComboComponent> components = menu.getCombo(menuItem.getId()).getComponents();

            // Takes the largest value in each component and adds them; a component with no values
            // adds 0. For example, components {300, 450} and {150, 200} total 650.
            int totalMaxCalories = Stream.of(components)
                    .map(comboComponent -> {
                        List<Integer> calories = getCalorieStreamFromGroup(comboComponent).collect(Collectors.toList());
                        return calories.isEmpty() ? 0 : Collections.max(calories);
                    })
                    .reduce(0, Integer::sum);

            // A zero maximum total leaves calorieString null, and the minimum total is computed
            // only when there is something to show.
            if (totalMaxCalories != 0) {
                // With the same example the minimum is 300 + 150 = 450, giving "450 - 650
                // <label>"; equal totals print one number.
                int totalMinCalories = Stream.of(components)
                        .map(comboComponent -> {
                            List<Integer> calories = getCalorieStreamFromGroup(comboComponent).collect(Collectors.toList());
                            return calories.isEmpty() ? 0 : Collections.min(calories);
                        })
                        .reduce(0, Integer::sum);

                StringBuilder builder = new StringBuilder();
                if (totalMinCalories == totalMaxCalories) {
                    builder.append(totalMinCalories);
                } else {
                    builder.append(totalMinCalories)
                            .append(" - ")
                            .append(totalMaxCalories);
                }
                // The combo label is appended directly without a serving unit, unlike the path
                // through getCaloricInfoString.
                builder.append(" ").append(stringsManager.get(R.string.MenuItem_CalorieTitleLabel));
                calorieString = builder.toString();
            }

        } else {
            // This path covers items with no own value that are not combos, and it uses the item's
            // sales items with no unit.
            List<NoloSalesItem> salesItems = menu.getSalesItems(menuItem.getId());
            calorieString = getSalesItemCalorieString(salesItems, null);
        }

        return calorieString;
    }

    @Override
    public String getModifierCalorieString(CartModifier modifier, int quantity) {
        // The value depends on the chosen quantity, and a negative result means no label, so the
        // method returns null.
        int caloricValue = modifier.baseModifier.getCaloricValue(quantity);

        if (caloricValue >= 0) {
            StringBuilder builder = new StringBuilder();
            // A default reason of 1 uses the minus prefix and any other reason uses the add
            // prefix, giving for example "<minus> 120 <label>".
            if (modifier.getDefaultReason() == 1) {
                builder.append(stringsManager.get(R.string.MenuItem_NutritionalMetric_Modifier_Minus));
            } else {
                builder.append(stringsManager.get(R.string.MenuItem_NutritionalMetric_Modifier_Add));
            }
            builder.append(" ")
                    .append(caloricValue).append(" ").append(stringsManager.get(R.string.MenuItem_CalorieTitleLabel));
            return builder.toString();
        } else {
            return null;
        }
    }

    @Override
    public String getSalesItemCalorieString(int id, String unit) {
        FullMenu menu = menuButler.getFullMenu();
        List<NoloSalesItem> salesItems = new ArrayList<>();
        // A missing id adds nothing to the list, so the list method then returns null.
        NoloSalesItem salesItem = menu.getSalesItem(id);
        if (salesItem != null) {
            salesItems.add(salesItem);
        }
        return getSalesItemCalorieString(salesItems, unit);
    }

    /**
     * Keeps only values above zero, which is stricter than the >= 0 tests elsewhere, so
     * zero-calorie items vanish and an all-zero list returns null. One value prints alone, two
     * print as "min/max", and three or more print as "min-max" before the label and unit. For
     * example, [200, 0, 150] filters to [200, 150] and gives "150/200 <label>".
     */
    public final String getSalesItemCalorieString(List<NoloSalesItem> salesItems, String unit) {
        List<Integer> calories = Stream.of(salesItems)
                .map(NoloSalesItem::getCaloricValue)
                .filter(calorie -> calorie > 0)
                .collect(Collectors.toList());

        if (calories.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        if (calories.size() == 1) {
            builder.append(calories.get(0));
        } else {
            Comparator<Integer> comparator = Integer::compare;

            // reduce the values pairwise, keeping the larger one
            BinaryOperator<Integer> maxReducer = BinaryOperator.Util.maxBy(comparator);
            // Starts from the first element and folds the rest through the reducer.
            Integer max = null;
            for (Integer calorie : calories) {
                max = max == null ? calorie : maxReducer.apply(max, calorie);
            }
            if (max == null) {
                throw new NoSuchElementException("No value present");
            }

            // reduce the values pairwise, keeping the smaller one
            BinaryOperator<Integer> minReducer = BinaryOperator.Util.minBy(comparator);
            Integer min = null;
            for (Integer calorie : calories) {
                min = min == null ? calorie : minReducer.apply(min, calorie);
            }
            if (min == null) {
                throw new NoSuchElementException("No value present");
            }

            // For three or more values only the extremes appear, so [100, 300, 200] gives
            // "100-300".
            if (calories.size() == 2) {
                builder.append(min).append("/").append(max);
            } else {
                builder.append(min).append("-").append(max);
            }
        }

        return getCaloricInfoString(builder, unit);
    }
}
