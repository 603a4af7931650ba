package app.filters;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfig;

import c.c.a.t.h;

/**
 * Matches: [LoyaltyProfileConfig] by name
 */
public final class LoyaltyProfileNameMatcher implements h {

    public final String name;

    public LoyaltyProfileNameMatcher(String name) {
        this.name = name;
    }

    @Override
    public boolean test(Object loyaltyProfileConfig) {
        // Case-sensitive; a config with a null name throws here.
        return ((LoyaltyProfileConfig) loyaltyProfileConfig).getName().equals(name);
    }
}
