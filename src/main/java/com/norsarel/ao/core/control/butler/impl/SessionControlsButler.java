/*
 * Writes the shared vault object to the app's default SharedPreferences as Gson JSON passed
 * through AppUtilsKt.encryptAes, and clearSession wipes those preferences. It has no state object
 * of its own, because getStateInstance returns null.
 */
package com.norsarel.ao.core.control.butler.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.taldavio.settings.CalendarSerializer;
import app.taldavio.settings.DateTimeDeserializer;
import app.di.AppUtilsKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISessionControlButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

import java.util.Calendar;

import javax.inject.Singleton;

@Singleton
public class SessionControlsButler extends BaseButler implements ISessionControlButler {

    @Override
    public String getStateKey(){
        return "SessionControlState";
    }
    @Override
    public Object getStateInstance(){ return null; }

    @Override
    public void inject(){
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
    }


    @Override
    public void saveVault() {
        // Builds our Gson
        GsonBuilder builder = new GsonBuilder();
        // Both adapters are registered for Calendar.class, so Calendar fields in the vault go
        // through them instead of Gson's default handling.
        builder.registerTypeAdapter(Calendar.class, new CalendarSerializer());
        builder.registerTypeAdapter(Calendar.class, new DateTimeDeserializer());
        Gson gson = builder.create();

        // Accesses permanent state storage (vault)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Serializes then encrypts the vault
        String serialized = gson.toJson(vault);
        // app must be injected before this runs, since its instance id is passed to encryptAes
        // with the JSON; the result is stored under vault_state next to vault_version 10, and
        // apply writes without waiting.
        String encrypted = AppUtilsKt.encryptAes(serialized, app.getAppInstanceId());

        // Saves to disk
        prefs.edit()
                .putString("vault_state", encrypted)
                .putInt("vault_version", 10)
                .apply();
    }

    @Override
    public void clearSession() {
        // Removes every key in the default preferences, not only vault_state and vault_version,
        // and applies the change without waiting.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().clear().apply();
    }

}
