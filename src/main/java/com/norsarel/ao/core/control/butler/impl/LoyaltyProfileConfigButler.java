package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.filters.LoyaltyProfileNameMatcher;
import app.filters.PromoSignUpFreeFormFilter;
import app.filters.PromoSignUpPredefinedFilter;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILoyaltyProfileConfigButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfig;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyProfileConfigButler extends BaseButler implements ILoyaltyProfileConfigButler {

	public class LoyaltyProfileState {

		public List<LoyaltyProfileConfig> loyaltyProfileConfigs = new ArrayList<>();
		public long loyaltyProfileConfigTimestamp;

	}

	/**
	 * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21600000.
	 */
	private static final int SIX_HOURS = 21600000;

	/**
	 * Checks if loyalty configs are expired.
	 *
	 * @return true if config has expired, false otherwise.
	 */
	@Override
	public boolean areLoyaltyProfileConfigsStale() {
		LoyaltyProfileState options = (LoyaltyProfileState) state;
		// A zero timestamp (never set) is always stale, so a fresh state forces a reload.
		return options.loyaltyProfileConfigTimestamp + SIX_HOURS < System.currentTimeMillis();
	}

	/**
	 * Retrieves the sign up codes.
	 *
	 * @return list of signup codes.
	 */
	@Override
	public String[] getSignUpCodes() {
		LoyaltyProfileState options = (LoyaltyProfileState) state;
		// Collects the options of configs matching the predefined sign-up filter into an array;
		// with no configs the array is empty rather than null.
		return Stream.of(options.loyaltyProfileConfigs)
			.filter((Predicate<LoyaltyProfileConfig>) PromoSignUpPredefinedFilter.INSTANCE)
			.map(LoyaltyProfileConfig::getOptions)
			.findFirst()
			.orElse(new String[0]);
	}

	@Override
	public Object getStateInstance() {
		return new LoyaltyProfileState();
	}

	@Override
	public void inject() {
		DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		app = AppUtilsKt.provideApp(injector.engageModule);
		bus = injector.provideBusProvider.get();
		context = AppUtilsKt.provideContext(injector.engageModule);
		engageLogger = injector.provideEngageLoggerProvider.get();
		vault = injector.provideVaultProvider.get();
	}

	/**
	 * Is Birthday being used.
	 *
	 * @return true if Birthday is being used, false otherwise.
	 */
	@Override
	public boolean isBirthdayUsed() {
		// The matcher string must match the config name the filter compares against; a different
		// spelling makes this always false.
		return isFieldRequired("Birth Date");
	}

	/**
	 * Returns the required flag of a config matched by name, or false when no config matches.
	 */
	public final boolean isFieldRequired(String nameMatcherString) {
		LoyaltyProfileState options = (LoyaltyProfileState) state;
		return Stream.of(options.loyaltyProfileConfigs)
			.filter((Predicate<LoyaltyProfileConfig>) new LoyaltyProfileNameMatcher(nameMatcherString))
			.map(LoyaltyProfileConfig::isRequired)
			.findFirst()
			.orElse(false);
	}

	/**
	 * Is postal code being used.
	 *
	 * @return true if postal code is used, false otherwise.
	 */
	@Override
	public boolean isPostalCodeRequired() {
		return isFieldRequired("Postal Code");
	}

	/**
	 * Is signup code enabled
	 *
	 * @return true if signup code is enabled, false otherwise.
	 */
	@Override
	public boolean isSignUpCodeEnabled() {
		// Freeform is checked first so the predefined option list is only built when freeform is
		// off.
		return isSignupCodeFreeform() || getSignUpCodes().length != 0;
	}

	/**
	 * Is signup code freeform
	 *
	 * @return true if signup code is free form, false otherwise.
	 */
	@Override
	public boolean isSignupCodeFreeform() {
		LoyaltyProfileState options = (LoyaltyProfileState) state;
		return Stream.of(options.loyaltyProfileConfigs)
			.anyMatch(PromoSignUpFreeFormFilter.INSTANCE);
	}

	/**
	 * Set the loyalty profile configs.
	 *
	 * @param loyaltyProfileConfigs the loyalty profile configs.
	 */
	@Override
	public void setLoyaltyProfileConfigs(List<LoyaltyProfileConfig> loyaltyProfileConfigs) {
		LoyaltyProfileState options = (LoyaltyProfileState) state;
		// The caller's list is stored as given, not copied.
		options.loyaltyProfileConfigs = loyaltyProfileConfigs;
		// Refreshes the staleness clock so areLoyaltyProfileConfigsStale turns false for the next
		// six hours.
		options.loyaltyProfileConfigTimestamp = System.currentTimeMillis();
		// Persist after both fields change so the stored list and timestamp stay consistent.
		saveStateToPersistence();
	}

	@Override
	public String getStateKey() {
		// Persistence key for this state; changing it orphans previously saved state.
		return "LoyaltyProfileState";
	}
}
