/*
 * Matches loyalty profile configs whose name is exactly "Promotional SignUp Code" and whose type
 * is "FreeForm". It differs from PromoSignUpPredefinedFilter only in the type compared.
 */
package app.filters;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfig;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [LoyaltyProfileConfig] promotional sign up code keys with type "FreeForm"
 */
public final class PromoSignUpFreeFormFilter implements Predicate {

    public final static PromoSignUpFreeFormFilter INSTANCE = new PromoSignUpFreeFormFilter();

    @Override
    public boolean test(Object item) {
        LoyaltyProfileConfig loyaltyProfileConfig = (LoyaltyProfileConfig) item;
        // The name check runs first and short-circuits, so getType is read only for configs with
        // that name; both comparisons are case-sensitive.
        return loyaltyProfileConfig.getName().equals("Promotional SignUp Code") &&
               loyaltyProfileConfig.getType().equals("FreeForm");
    }
}
