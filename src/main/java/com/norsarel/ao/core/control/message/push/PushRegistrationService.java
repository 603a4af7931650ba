/*
 * Runs on an IntentService worker thread to fetch a Firebase push token when none is stored, then
 * sends the device update through IAddDeviceTasker. The constructor takes its dependencies
 * straight from the Dagger component. The token result arrives later, at listeners that are given
 * this service.
 */
package com.norsarel.ao.core.control.message.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.di.AppUtilsKt;
import app.push.PushTokenFailureListener;
import app.push.PushTokenSuccessListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.device.IAddDeviceTasker;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Service to request a push token from Firebase Cloud Messaging and to update the device.
 */
public class PushRegistrationService extends IntentService {

	@Inject public Context             context;
	@Inject public IDeviceButler       deviceButler;
	@Inject public ISettingsButler     settingsButler;
	@Inject public IAddDeviceTasker    addDeviceTasker;
	@Inject public EngageLogger        logger;

	public PushRegistrationService() {
		// The name labels the IntentService worker thread, which handles queued intents one at a
		// time.
		super("RegistrationService");
		DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		addDeviceTasker = engageComponent.provideAddDeviceTaskerProvider.get();
		context = AppUtilsKt.provideContext(engageComponent.engageModule);
		deviceButler = engageComponent.provideDeviceButlerProvider.get();
		logger = engageComponent.provideEngageLoggerProvider.get();
		settingsButler = engageComponent.provideSettingsButlerProvider.get();
	}

	@Override
	public void onHandleIntent(Intent intent) {
		// A stored id skips the token request; FcmMessagingService clears the id on a token change
		// to force a new request.
		if (deviceButler.getFcmId() == null) {
			FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
			Task<InstanceIdResult> instanceIdResult = instance.getInstanceId();
			// Both listeners run on the main thread once the token task finishes.
			Executor mainThreadExecutor = TaskExecutors.MAIN_THREAD;
			instanceIdResult.addOnSuccessListener(mainThreadExecutor, new PushTokenSuccessListener(this));
			instanceIdResult.addOnFailureListener(mainThreadExecutor, new PushTokenFailureListener(this));
		}
		// This runs at once for every intent, without waiting for the token task started above.
		addDeviceTasker.updateDevice();
	}
}
