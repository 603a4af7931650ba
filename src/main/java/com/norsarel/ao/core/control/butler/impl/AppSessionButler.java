/*
 * Tracks per-session data in a SessionState that BaseButler restores from and saves to encrypted
 * preferences: process id, session counter, session id, last interaction time and a few flags.
 * Most setters save at once; setProcessId changes only memory, so its value is persisted by the
 * next save. The instance id and launched version code live in Vault, and the version checks read
 * the installed package through PackageManager.
 */
package com.norsarel.ao.core.control.butler.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

import java.util.UUID;

public class AppSessionButler extends BaseButler<AppSessionButler.SessionState> implements IAppSessionButler {
    /**
     * A new instance starts with every field at zero, null or false, which the methods read as
     * nothing recorded yet.
     */
    public class SessionState {
        public int processId;
        public int sessionCounter;
        public String sessionID;
        public long lastUserInteraction = 0;
        public boolean rewardsExpirationHasShown;
        public boolean userHasGivenFeedback;
        public int secretMenuState = 0; // 0:Has Not Been Activated, 1:Activated, 2:Shown
    }

    @Override
    public String getStateKey() {
        return "SessionState";
    }

    @Override
    public SessionState getStateInstance() {
        return new SessionState();
    }

    @Override
    public void inject() {
        // Pulls each dependency from the Dagger component by hand; BaseButler calls this before
        // restoring state, which needs context and app.
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(engageComponent.engageModule);
        bus = engageComponent.provideBusProvider.get();
        context = AppUtilsKt.provideContext(engageComponent.engageModule);
        engageLogger = engageComponent.provideEngageLoggerProvider.get();
        vault = engageComponent.provideVaultProvider.get();
    }

    @Override
    public boolean isAppLaunched() {
        // processId stays 0 until setProcessId runs, so state restored from an earlier process,
        // whose pid differs, counts as not launched.
        return state.processId != 0 && state.processId == android.os.Process.myPid();
    }

    @Override
    public boolean hasAppBeenUpdatedSinceLastLaunch() {
        int appVersionCode = vault.getAppVersion();

        // No stored version (0 or less) counts as updated. Stored 41 and installed 42 give true;
        // if the package lookup fails, currentVersionCode stays 0 and the result is false.
        if (appVersionCode <= 0)
            return true;

        int currentVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            //noinspection deprecation
            currentVersionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            engageLogger.e("PackageManager.NameNotFoundException", e.getMessage());
        }

        return currentVersionCode > appVersionCode;
    }

    @Override
    public void setAppLaunchVersion() {
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // getLongVersionCode is cast to int; a failed lookup stores 0, which makes the next
            // update check return true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                versionCode = (int) pInfo.getLongVersionCode();
            else
                //noinspection deprecation
                versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            engageLogger.e("PackageManager.NameNotFoundException", e.getMessage());
        }

        vault.setAppVersion(versionCode);
    }

    /**
     * Determines if the current session has timed out.  Default timeout period is 60 seconds.
     *
     * @return if it has been more than 60 seconds since the last user interaction
     */
    @Override
    public boolean isNewAppSession() {
        // A fresh state has lastUserInteraction 0, so this is true until an interaction is
        // recorded; 61000 ms since then gives true, exactly 60000 ms gives false.
        return (System.currentTimeMillis() - state.lastUserInteraction) > 60000;
    }

    @Override
    public void recordUserInteraction() {
        state.lastUserInteraction = System.currentTimeMillis();
        saveStateToPersistence();
    }

    @Override
    public String getInstanceId() {
        String currentInstanceId = vault.getInstanceId();

        // Created once and stored in Vault, so later calls and isNewInstall see it.
        if (currentInstanceId == null) {
            currentInstanceId = UUID.randomUUID().toString();
            vault.setInstanceId(currentInstanceId);
        }

        return currentInstanceId;
    }

    @Override
    public void setProcessId(int id) {
        state.processId = id;
    }

    @Override
    public boolean shouldShowSecretMenu() {
        return (state.secretMenuState == 2);
    }

    /**
     * Marks the secret menu as shown.
     */
    @Override
    public void showSecretMenu() {
        state.secretMenuState = 2;
        saveStateToPersistence();
    }

    @Override
    public int getSecretMenuState() {
        return state.secretMenuState;
    }

    /**
     * Reverts the Secret Menu state back to '1' (activated) if it was shown and the current
     * process is not the one recorded as launched.
     */
    @Override
    public void resetSecretMenuState() {
        // Reverts only when the menu was shown and the recorded process is not the current one, so
        // the shown state holds within the launched process.
        if (state.secretMenuState == 2 && !isAppLaunched()) {
            state.secretMenuState = 1;
            saveStateToPersistence();
        }
    }

    @Override
    public int getSessionCounter() {
        return state.sessionCounter;
    }

    /**
     * Increments the session counter
     */
    @Override
    public void incrementSessionCounter() {
        state.sessionCounter = state.sessionCounter + 1;
        saveStateToPersistence();
    }

    @Override
    public void resetSessionCounter() {
        state.sessionCounter = 0;
        saveStateToPersistence();
    }

    @Override
    public void setRewardsExpirationHasShown(boolean rewardsExpirationHasShown) {
        state.rewardsExpirationHasShown = rewardsExpirationHasShown;
        saveStateToPersistence();
    }

    @Override
    public boolean getRewardsExpirationHasShown() {
        return state.rewardsExpirationHasShown;
    }

    @Override
    public boolean getUserHasGivenFeedback() {
        return state.userHasGivenFeedback;
    }

    @Override
    public void setUserHasGivenFeedback(boolean userHasGivenFeedback) {
        state.userHasGivenFeedback = userHasGivenFeedback;
        saveStateToPersistence();
    }

    @Override
    public void generateSessionId() {
        // Replaces any existing id, unlike getSessionId, which only creates one when none is set.
        state.sessionID = UUID.randomUUID().toString();
        saveStateToPersistence();
    }

    @Override
    public String getSessionId() {
        if (state.sessionID == null) {
            state.sessionID = UUID.randomUUID().toString();
            saveStateToPersistence();
        }
        return state.sessionID;
    }

    @Override
    public boolean isNewInstall() {
        // Stays true until getInstanceId first runs, because that call stores the id.
        return vault.getInstanceId() == null;
    }
}
