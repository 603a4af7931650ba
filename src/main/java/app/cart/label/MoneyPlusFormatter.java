package app.cart.label;

import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;
import com.norsarel.ao.core.model.money.Money;

/**
 * Formats a money object as a string followed by a plus sign
 */
public final class MoneyPlusFormatter implements Function<Money, String> {

    public final MenuFormatter menuFormatter;

    public MoneyPlusFormatter(MenuFormatter menuFormatter) {
        this.menuFormatter = menuFormatter;
    }

    @Override
    public String apply(Money money) {
        // Example: if the formatter renders the amount as "$1.50", the result is "$1.50+".
        return menuFormatter.moneyFormatter.format(money) + '+';
    }
}
