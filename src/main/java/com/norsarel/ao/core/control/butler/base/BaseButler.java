/*
 * Keeps a subclass's state object of type T encrypted in default SharedPreferences, restoring it
 * at construction and writing it back on request. The constructor calls inject first so that
 * context and app are set before restoreCurrentState reads them.
 */
package com.norsarel.ao.core.control.butler.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.di.AppUtilsKt;

import com.google.gson.Gson;
import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.storage.Vault;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseButler<T> {

    public BaseButler() {
        inject();
        restoreCurrentState(new Gson());
    }

    @Inject public Vault vault;
    @Inject public EngageApplication app;
    @Inject public EngageLogger engageLogger;
    @Inject public Bus bus;
    @Inject public Context context;

    public T state;

    public abstract String getStateKey();
    public abstract T getStateInstance();
    public abstract void inject();

    public void restoreCurrentState(Gson gson) {
        T instance = getStateInstance();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            String enc = prefs.getString(getStateKey(), null);
            if (enc != null) {
                // Decryption uses the app instance id, the same value saveStateToPersistence
                // encrypts with.
                String dec = AppUtilsKt.decryptAes(enc, app.getAppInstanceId());
                if (dec != null)
                    try {
                        // Parses into the runtime class of the blank instance; a parse failure is
                        // caught and leaves state unset.
                        state = (T) gson.fromJson(dec, instance.getClass());
                    } catch (Exception e) {
                    }
            }
        }

        // No stored value, a null decryption or bad JSON all end here with the blank instance in
        // place of null.
        state = (state == null ? instance : state);
    }

    public void saveStateToPersistence() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            String json = new Gson().toJson(state);
            String enc = AppUtilsKt.encryptAes(json, app.getAppInstanceId());
            SharedPreferences.Editor editor = prefs.edit();
            // apply writes asynchronously, replacing whatever was stored under the key with the
            // whole state.
            editor.putString(getStateKey(), enc).apply();
        }
    }
}
