package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfig;

import java.util.List;

/**
 * Holds the loyalty profile settings that drive sign-up form requirements.
 */
public interface ILoyaltyProfileConfigButler {

  /**
   * Set the loyalty profile configurations.
   *
   * @param loyaltyProfileConfigs new list of loyalty configurations
   */
  void setLoyaltyProfileConfigs(List<LoyaltyProfileConfig> loyaltyProfileConfigs);

  /**
   * Indicates whether loyalty profile configurations are stale (i.e. expired).
   *
   * @return {@code true} if the list of profile configs is stale; otherwise {@code false}.
   */
  boolean areLoyaltyProfileConfigsStale();

  boolean isPostalCodeRequired();

  boolean isBirthdayUsed();

  boolean isSignupCodeFreeform();

  boolean isSignUpCodeEnabled();

  /**
   * Supplies the allowed codes when sign-up codes are enabled and not freeform.
   */
  String[] getSignUpCodes();
}
