/*
 * Starts the app process: onCreate fills the configuration, builds the dependency graph, calls the
 * platform onCreate, then starts optional SDKs (Branch deep linking, App Center analytics and
 * crashes, Facebook app events) according to flags read from that configuration, sets up the APIs
 * and registers a process lifecycle observer. The configuration property is only assigned by a
 * subclass's setupConfiguration, so that must happen before any flag is read. The appInstanceId
 * getter keeps one random UUID in private preferences so later reads return the same value.
 */
package com.norsarel.ao.core.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.facebook.appevents.AppEventsLogger
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.norsarel.ao.core.app.api.ApiSetup
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.dagger.module.ButlerModule
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule
import com.norsarel.ao.core.app.dagger.module.EngageModule
import com.norsarel.ao.core.app.dagger.module.FormatterModule
import com.norsarel.ao.core.app.dagger.module.NavigationCoordinatorModule
import com.norsarel.ao.core.app.dagger.module.UiModule
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule
import com.norsarel.ao.core.app.lifecycle.AppLifecycleObserver
import com.unionjoints.engage.R
import androidx.lifecycle.ProcessLifecycleOwner
import io.branch.referral.Branch
import java.util.UUID

/**
 * Base implementation of an [Application] for Engage.
 */
abstract class EngageApplication : Application() {
    /**
     * Must be assigned inside setupConfiguration; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: CoreConfiguration

    /**
     * Prepares the application configuration
     */
    abstract fun setupConfiguration()

    /**
     * Generated on first read and stored under INSTANCE_KEY, so it stays the same across launches
     * until the app's data is cleared.
     */
    val appInstanceId: String
        get() {
            val sPrefs: SharedPreferences? = getSharedPreferences("instancePrefs", Context.MODE_PRIVATE)
            if (sPrefs != null) {
                var instanceId = sPrefs.getString(INSTANCE_KEY, null)
                if (instanceId == null) {
                    instanceId = UUID.randomUUID().toString()
                    // apply writes in the background, but the new id is returned right away, so
                    // callers in this run already get it.
                    sPrefs.edit().putString(INSTANCE_KEY, instanceId).apply()
                }

                return instanceId
            }

            return "instanceId"
        }

    override fun onCreate() {
        // The flag checks below read configuration, so setupConfiguration has to run first; the
        // graph is also built before super.onCreate.
        setupConfiguration()
        setupDagger()
        super.onCreate()

        if (configuration.isBranchIoEnabled) {
            // Branch logging is turned on only for dev builds, and Branch itself only when a link
            // domain is set.
            if (configuration.isDevBuild) {
                Branch.enableLogging()
            }
            Branch.getAutoInstance(this)
        }

        if (configuration.isBuildServerBuild) {
            // Release branches use the release secret and every other server build uses the master
            // one; an empty resource skips App Center entirely.
            val appCenterId =
                if (configuration.isReleaseBranch) getString(R.string.appcenter_id_release)
                else getString(R.string.appcenter_id_master)

            if (appCenterId.isNotEmpty()) {
                AppCenter.start(this, appCenterId, Analytics::class.java, Crashes::class.java)
                Analytics.setEnabled(true)

                // Every crash report uploaded gets one text attachment named app_details.txt whose
                // body is the package name.
                Crashes.setListener(object : AbstractCrashesListener() {
                    override fun getErrorAttachments(report: ErrorReport): Iterable<ErrorAttachmentLog> {
                        val textAttachment =
                            ErrorAttachmentLog.attachmentWithText(packageName, "app_details.txt")

                        return listOf(textAttachment)
                    }
                })
            }
        }

        // Runs on every launch, whatever the SDK flags are.
        ApiSetup().setupApis(applicationContext)

        if (configuration.isFacebookEnabled) {
            AppEventsLogger.activateApp(this, null)
        }

        // An unidentified third-party SDK init (obfuscated as c.a.a.a.b.h.b.c_2.f.b()) stood here.

        // Observe app lifecycle events
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
    }

    /**
     * Open so a subclass can build a different graph; the result replaces whatever is stored in
     * EngageDaggerManager.component.
     */
    open fun setupDagger() {
        EngageDaggerManager.component = DaggerEngageComponent.builder()
            .engageModule(EngageModule(this))
            .butlerModule(ButlerModule())
            .coordinatorModule(CoordinatorModule())
            .formatterModule(FormatterModule())
            .taskerModule(TaskerModule())
            .orderTaskerModule(OrderTaskerModule())
            .customerTaskerModule(CustomerTaskerModule())
            .loyaltyTaskerModule(LoyaltyTaskerModule())
            .uiModule(UiModule())
            .navigationCoordinatorModule(NavigationCoordinatorModule())
            .build()
    }

    companion object {
        private const val INSTANCE_KEY = "instanceId"
    }
}
