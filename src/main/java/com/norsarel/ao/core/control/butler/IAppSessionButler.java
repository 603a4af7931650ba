/*
 * Declares session bookkeeping: an int session counter with reset and increment, launch, install
 * and update checks, session and instance identifiers, feedback and rewards-expiration flags, and
 * an int secret menu state.
 */
package com.norsarel.ao.core.control.butler;

public interface IAppSessionButler {

  int getSessionCounter();

  void resetSessionCounter();

  void incrementSessionCounter();

  boolean isAppLaunched();

  boolean isNewInstall();

  void setAppLaunchVersion();

  boolean hasAppBeenUpdatedSinceLastLaunch();

  void setProcessId(int processId);

  boolean isNewAppSession();

  String getInstanceId();

  String getSessionId();

  void generateSessionId();

  void recordUserInteraction();

  boolean getUserHasGivenFeedback();

  void setUserHasGivenFeedback(boolean userHasGivenFeedback);

  boolean getRewardsExpirationHasShown();

  void setRewardsExpirationHasShown(boolean rewardsExpirationHasShown);

  int getSecretMenuState();

  void showSecretMenu();

  void resetSecretMenuState();

  boolean shouldShowSecretMenu();
}
