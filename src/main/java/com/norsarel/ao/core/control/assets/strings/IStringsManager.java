package com.norsarel.ao.core.control.assets.strings;

import java.util.HashMap;

/**
 * Looks up display text, preferring strings loaded from the API over bundled resources, with a
 * freshness check driven by age and culture.
 */
public interface IStringsManager {

  /**
   * Get the string for the given resource id, from the loaded strings or Strings.xml
   *
   * @return Text string for given resource id
   */
  String get(int resId);

  /**
   * Get the string for the given resource id, from the loaded strings or Strings.xml
   *
   * @param resId Resource Id
   * @param replacement Text that replaces the replacement indicator
   * @return Text string, empty if nothing could be found
   */
  String get(int resId, String replacement);

  /**
   * Get the string for the given resource key with the value appended, from the loaded strings or
   * Strings.xml
   *
   * @param sKey Resource Key
   * @param defaultVal Default Value
   * @return Text string, the value itself if nothing could be found
   */
  String get(int sKey, int defaultVal);

  /**
   * Store the strings loaded from the API
   *
   * @param stringsMap text map
   */
  void setStrings(HashMap<String, String> stringsMap);

  /**
   * @return If strings loaded successfully
   */
  boolean hasLoadedStrings();

  /**
   * Clear cached user data (locally)
   */
  void clearSession();

  /**
   * Checks age and culture of strings. The calling service should refresh them if they are stale
   *
   * @return true if strings are expired/stale or their culture changed, false otherwise
   */
  boolean areStringsStale();

  /**
   * Forces the next areStringsStale call to report stale, without discarding the loaded strings.
   */
  void setStringsStale();

  void setStringsCulture(String culture);

  /**
   * While enabled, every lookup returns "~" in place of the real text.
   */
  boolean areTestStringsEnabled();

  void setTestStringsEnabled(boolean testStringsEnabled);
}
