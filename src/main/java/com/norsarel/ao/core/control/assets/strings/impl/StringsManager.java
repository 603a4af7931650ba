/*
 * Serves localized text by resource id or key, preferring a string map received at runtime and
 * falling back to the app's bundled string resources. The map, the time it was set and its culture
 * are kept in private SharedPreferences and reloaded by the constructor. Every int overload
 * resolves the resource entry name and funnels into get(String, String), which also expands escape
 * sequences and the replacement indicator. areStringsStale judges freshness from the stored time
 * and culture.
 */
package com.norsarel.ao.core.control.assets.strings.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.di.AppUtilsKt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.unionjoints.engage.R;

import java.lang.reflect.Type;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StringsManager implements IStringsManager {

  private static final String PREF_NAME = "Strings";
  private static final String PREF_TEXT_MAP = "StringsMap";
  private static final String PREF_TEXT_MAP_TIMESTAMP = "StringsMapTimestamp";
  private static final String PREF_TEXT_MAP_CULTURE = "StringsMapCulture";
  /**
   * Six hours is 21,600,000 ms, which stays well below Integer.MAX_VALUE, so int arithmetic is
   * enough.
   */
  private static final int DEFAULT_STALE_THRESHOLD_MILLIS = 6 * 60 * 60 * 1000; // 6 hours

  @Inject
  public Context context;
  @Inject
  public ISettingsButler settingsButler;

  public HashMap<String, String> stringsMap;
  public long lastModifiedTimeStampMillis;
  public String stringsCulture;
  /**
   * Kept only in memory, so test mode is off again whenever a new instance is built.
   */
  public boolean testStrings;

  public StringsManager() {
    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    context = AppUtilsKt.provideContext(injector.engageModule);
    settingsButler = injector.provideSettingsButlerProvider.get();

    SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Without a stored map, the timestamp stays 0 and the culture stays null, and either one makes
    // areStringsStale return true.
    String serializedStrings = sp.getString(PREF_TEXT_MAP, null);
    if (serializedStrings != null) {
      Type stringStringMapType = new TypeToken<HashMap<String, String>>() {
      }.getType();
      stringsMap = new Gson().fromJson(serializedStrings, stringStringMapType);
      lastModifiedTimeStampMillis = sp.getLong(PREF_TEXT_MAP_TIMESTAMP, 0);
      stringsCulture = sp.getString(PREF_TEXT_MAP_CULTURE, "en-US");
    }
  }

  @Override
  public String get(int resId) {
    return get(resId, null);
  }

  @Override
  public String get(int resId, String replacement) {
    String resourceName = context.getResources().getResourceEntryName(resId);
    return get(resourceName, replacement);
  }

  @Override
  public String get(int sKey, int replacement) {
    // Appends the number to the entry name: an entry named tier_ with 3 looks up the key tier_3
    // and returns the text 3 when nothing is found.
    String key = context.getResources().getResourceEntryName(sKey) + replacement;
    String string = get(key, null);
    return string.isEmpty() ? String.valueOf(replacement) : string;
  }

  public final String get(String key, String replacement) {

    // Test mode masks every lookup with a tilde, bypassing both the map and the resources.
    if (testStrings) {
      return "~";
    }

    String string = null;
    if (stringsMap != null && stringsMap.containsKey(key)) {
      string = stringsMap.get(key);
    }

    // An empty map value is treated like a missing one, so the bundled resource wins.
    if ((string == null || string.isEmpty()) && key != null) {
      try {
        int identifier = context.getResources()
            .getIdentifier(key, "string", context.getPackageName());
        // getIdentifier yields 0 for an unknown name, getString(0) then throws NotFoundException,
        // and the catch turns that into an empty string.
        string = context.getResources().getString(identifier);
      } catch (Resources.NotFoundException e) {
        return "";
      }
    }

    if (string != null) {
      // Replace escape sequences

      String separatorProperty = System.getProperty("line.separator");
      if (separatorProperty != null) {
        // Turns the literal two-character sequences backslash-n and backslash-t into a real line
        // break and a tab.
        string = string.replace("\\n", separatorProperty);
      }
      string = string.replace("\\t", "\t");
    }

    if (string != null && replacement != null) {
      // The replacement token is itself a bundled string resource, and every occurrence of it is
      // replaced.
      String toReplace = context.getResources().getString(R.string.replacement_indicator);
      string = string.replace(toReplace, replacement);
    }

    return string;
  }

  @Override
  public boolean areStringsStale() {
    // A zero timestamp, as written by setStringsStale, makes this difference far exceed the
    // threshold.
    long timeSince = System.currentTimeMillis() - lastModifiedTimeStampMillis;
    boolean generallyStale = timeSince > DEFAULT_STALE_THRESHOLD_MILLIS;
    boolean cultureChanged = stringsCulture == null || !stringsCulture.equals(settingsButler.getCulture());
    return generallyStale || cultureChanged;
  }

  @Override
  public void clearSession() {
    SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Only the stored preferences are erased; the in-memory map, timestamp and culture keep their
    // values.
    sp.edit().clear().apply();
  }

  @Override
  public boolean hasLoadedStrings() {
    return stringsMap != null && !stringsMap.isEmpty();
  }

  @Override
  public void setStrings(HashMap<String, String> stringsMap) {
    this.stringsMap = stringsMap;
    // The culture is not written here, so callers also need setStringsCulture before
    // areStringsStale can report the strings as fresh.
    this.lastModifiedTimeStampMillis = System.currentTimeMillis();
    String serializedStrings = new Gson().toJson(stringsMap);

    SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    sp.edit()
        .putString(PREF_TEXT_MAP, serializedStrings)
        .putLong(PREF_TEXT_MAP_TIMESTAMP, lastModifiedTimeStampMillis)
        .apply();
  }

  @Override
  public void setStringsCulture(String culture) {
    stringsCulture = culture;
    SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    sp.edit()
        .putString(PREF_TEXT_MAP_CULTURE, stringsCulture)
        .apply();
  }

  @Override
  public void setStringsStale() {
    this.lastModifiedTimeStampMillis = 0;

    SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    sp.edit().putLong(PREF_TEXT_MAP_TIMESTAMP, lastModifiedTimeStampMillis).apply();
  }

  @Override
  public boolean areTestStringsEnabled() {
    return testStrings;
  }

  @Override
  public void setTestStringsEnabled(boolean testStringsEnabled) {
    this.testStrings = testStringsEnabled;
  }
}
