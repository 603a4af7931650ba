/*
 * Matches a loyalty profile config whose name equals the name given at construction, compared
 * case-sensitively.
 */
package app.filters;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfig;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [LoyaltyProfileConfig] by name
 */
public final class LoyaltyProfileNameMatcher implements Predicate {

    public final String name;

    public LoyaltyProfileNameMatcher(String name) {
        this.name = name;
    }

    @Override
    public boolean test(Object loyaltyProfileConfig) {
        // equals is called on the config's name, so a config with a null name throws
        // NullPointerException, while a null target name simply never matches.
        return ((LoyaltyProfileConfig) loyaltyProfileConfig).getName().equals(name);
    }
}
