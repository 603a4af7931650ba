/*
 * Decides whether to show permission priming dialogs and, for location, drives the steps that
 * follow once the dialog closes. Each request method first checks that no PermissionPrimingDialog
 * for the same page is attached and that the matching PrimingState flag is on. If either check
 * fails, it calls the denial or dismiss callback at once. For location, the dismiss listener hands
 * off to primingEnableClicked, which branches on getLocationStatus to ask for the runtime
 * permission, check device settings through the Play services settings client, or succeed
 * directly. Both location outcome paths also notify FlyBuy when the settings butler reports that
 * flag on.
 */
package com.norsarel.ao.core.control.butler.impl

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.getLocationStatus
import app.di.hasLocationPermission
import app.locator.AuthStub
import app.di.provideApp
import app.di.provideContext
import app.di.requestLocationPermission
import app.permission.priming.PermissionPrimingDialog
import com.annimon.stream.Stream
import com.annimon.stream.function.Predicate
import com.google.gson.Gson
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.radiusnetworks.flybuy.sdk.FlyBuy
import javax.inject.Inject

class PrimingButler @Suppress("unused") constructor() : BaseButler<PrimingButler.PrimingState>() {

    /**
     * Used as the fragment tag for every dialog shown here. isPromptNotShowing matches on dialog
     * class and page, not on this tag, so dialogs for different pages can share it.
     */
    val PERMISSION_PRIMING_TAG: String = "frag_permission_priming_dialog"

    /**
     * Flags that gate each prompt. All of them start true, so a prompt is allowed unless restored
     * state turned its flag off. The notification and Bluetooth flags are never read in this
     * class.
     */
    class PrimingState {
        var shouldShowNotificationPermissionDialog = true
        var shouldShowBluetoothPermissionDialog = true
        var shouldShowLocationPermissionDialog = true
        var shouldShow2FAPermissionDialog = true
        var shouldShowNewConceptWelcomeDialog = true
        var shouldShow2FAMandatoryDialog = true
    }

    override fun getStateInstance(): PrimingState {
        return PrimingState()
    }

    /**
     * Fills dependencies by hand from the Dagger component. The context is assigned twice because
     * this class declares its own context property beside the base one, and
     * requestLocationServices reads this class's property.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        bus = injector.provideBusProvider.get()
        super.context = provideContext(injector.engageModule)
        engageLogger = injector.provideEngageLoggerProvider.get()
        vault = injector.provideVaultProvider.get()
        context = provideContext(injector.engageModule)
        locationHelper = injector.provideLocationHelperProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var locationHelper: AuthStub

    @Inject
    lateinit var settingsButler: ISettingsButler

    override fun getStateKey(): String {
        return "PrimingState"
    }

    /**
     * Scans the attached fragments for one whose class is exactly PermissionPrimingDialog
     * (subclasses do not match) and whose pages include primingPage. Example: while a location
     * dialog with primingTypes [2] is showing, a check for page 2 returns false and a check for
     * page 3 returns true.
     */
    private fun isPromptNotShowing(
        primingPage: Int,
        activity: AppCompatActivity
    ): Boolean {
        val fm = activity.supportFragmentManager
        return !Stream.of(fm.fragments).anyMatch(Predicate<Fragment> { frag ->
            frag.javaClass == PermissionPrimingDialog::class.java &&
                    (frag as PermissionPrimingDialog).primingTypes.contains(primingPage)
        })
    }

    /**
     * Runs the denial callback. Only when a callback was given and the settings butler flag is on
     * does it also tell FlyBuy that location permission may have changed. A null callback skips
     * the FlyBuy call as well.
     */
    private fun locationRequestFailed(onFailure: (() -> Unit)?) {
        if (onFailure != null) {
            onFailure.invoke()
            if (settingsButler.isAldeTorEnabled) {
                FlyBuy.onLocationPermissionChanged()
            }
        }
    }

    /**
     * Mirrors locationRequestFailed for success: FlyBuy is told only after a non-null callback has
     * run.
     */
    private fun locationRequestSucceeded(onSuccess: (() -> Unit)?) {
        if (onSuccess != null) {
            onSuccess.invoke()
            if (settingsButler.isAldeTorEnabled) {
                FlyBuy.onLocationPermissionChanged()
            }
        }
    }

    /**
     * Acts on the location status read at the moment the user chose to enable, or at once when no
     * prompt was wanted. Any status outside 0 to 3 counts as available.
     */
    private fun primingEnableClicked(
        activity: Activity,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        when (getLocationStatus(activity)) {
            // location available
            0 -> locationRequestSucceeded(onGranted)
            // permission missing
            1 -> requestLocationPermission(activity, null)
            // device location disabled
            2 -> {
                requestLocationServices(activity, onGranted, onDenied)
            }
            // permission missing and device location disabled
            3 -> {
                // The permission request starts without waiting for its result, and the settings
                // check follows at once. Only the settings check can reach onGranted or onDenied.
                requestLocationPermission(activity, null)
                requestLocationServices(activity, onGranted, onDenied)
            }
            else -> locationRequestSucceeded(onGranted)
        }
    }

    /**
     * Run on each resume: only while the location permission is missing, the location priming is
     * shown (unless the user turned it off); the outcome needs no follow-up here.
     */
    fun requestLocationPermissionIfNecessary(activity: AppCompatActivity) {
        if (!hasLocationPermission(activity)) {
            requestLocationRequirements(activity, true, {}, {})
        }
    }

    /**
     * Entry point for location. With showPrompt, it shows the location page and decides after
     * dismissal; without it, it goes straight to primingEnableClicked. If the page is already up
     * or its flag is off, onPermissionDenied runs immediately, even when location may already be
     * available.
     */
    fun requestLocationRequirements(
        activity: AppCompatActivity,
        showPrompt: Boolean,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        if (showPrompt) {
            // 2 is the location priming page
            if (isPromptNotShowing(2, activity) &&
                (state as PrimingState).shouldShowLocationPermissionDialog
            ) {
                val permissionPrimingDialog = PermissionPrimingDialog()
                permissionPrimingDialog.primingTypes = ArrayList(java.util.Collections.singletonList(2))
                permissionPrimingDialog.dismissListener = object : PermissionPrimingDialog.DismissListener {
                    override fun onDismiss(page: Int) {
                        // Dismiss reason 2 is the enable button, as on the two-factor page. Only
                        // then are the permission and settings requested.
                        if (page == 2) {
                            primingEnableClicked(activity, onPermissionGranted, onPermissionDenied)
                        } else {
                            // Any other close still reports success if location is fully available
                            // (status 0), for example when it was granted elsewhere while the
                            // dialog was open. Every other status counts as denial.
                            if (getLocationStatus(activity) == 0) {
                                locationRequestSucceeded(onPermissionGranted)
                            } else {
                                locationRequestFailed(onPermissionDenied)
                            }
                        }
                    }
                }
                permissionPrimingDialog.show(activity.supportFragmentManager, PERMISSION_PRIMING_TAG)
            } else {
                onPermissionDenied.invoke()
            }
        } else {
            primingEnableClicked(activity, onPermissionGranted, onPermissionDenied)
        }
    }

    /**
     * Asks Play services whether the device location settings satisfy both a high-accuracy and a
     * balanced-power request.
     */
    private fun requestLocationServices(
        activity: Activity,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        val client = LocationServices.getSettingsClient(context)
        val builder = LocationSettingsRequest.Builder()

        builder.addLocationRequest(LocationRequest().apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY })
        builder.addLocationRequest(LocationRequest().apply { priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY })

        val task = client?.checkLocationSettings(builder.build())
        task?.addOnCompleteListener { task ->
            try {
                // getResult rethrows the task's failure as an ApiException, so every outcome here
                // is handled in the catch block.
                task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // The system dialog's answer comes back to the activity's onActivityResult
                    // under the request code below, not through these callbacks. Only a failure to
                    // launch that dialog reports denial here.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val resolvable = exception as ResolvableApiException
                        // request code of the location settings resolution
                        resolvable.startResolutionForResult(activity, 1517)
                    } catch (e: IntentSender.SendIntentException) {
                        locationRequestFailed(onPermissionDenied)
                    }
                    // The settings cannot be changed from the app, so denial is reported.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> locationRequestFailed(onPermissionDenied)
                    LocationSettingsStatusCodes.SUCCESS -> locationRequestSucceeded(onPermissionGranted)
                    else -> locationRequestFailed(onPermissionDenied)
                }
            }
        }
    }

    /**
     * Shows the two-factor permission page (3) unless it is already showing or its flag is off,
     * in which case onDenied runs at once. Only the enable button (dismiss reason 2) grants.
     */
    fun request2FA(activity: BaseActivity, onGranted: () -> Unit, onDenied: () -> Unit) {
        if (isPromptNotShowing(3, activity) && (state as PrimingState).shouldShow2FAPermissionDialog) {
            val permissionPrimingDialog = PermissionPrimingDialog()
            permissionPrimingDialog.primingTypes = ArrayList(java.util.Collections.singletonList(3))
            permissionPrimingDialog.dismissListener = object : PermissionPrimingDialog.DismissListener {
                override fun onDismiss(page: Int) {
                    if (page == 2) onGranted.invoke() else onDenied.invoke()
                }
            }
            permissionPrimingDialog.show(activity.supportFragmentManager, PERMISSION_PRIMING_TAG)
        } else {
            onDenied.invoke()
        }
    }

    /**
     * Shows the mandatory two-factor page (5) unless it is already showing or its flag is off;
     * onDismiss runs either way.
     */
    fun request2FAMandatory(activity: BaseActivity, onDismiss: () -> Unit) {
        if (isPromptNotShowing(5, activity) && (state as PrimingState).shouldShow2FAMandatoryDialog) {
            val permissionPrimingDialog = PermissionPrimingDialog()
            permissionPrimingDialog.primingTypes = ArrayList(java.util.Collections.singletonList(5))
            permissionPrimingDialog.dismissListener = object : PermissionPrimingDialog.DismissListener {
                override fun onDismiss(page: Int) {
                    onDismiss.invoke()
                }
            }
            permissionPrimingDialog.show(activity.supportFragmentManager, PERMISSION_PRIMING_TAG)
        } else {
            onDismiss.invoke()
        }
    }

    /**
     * Shows the new concept welcome page unless it is already showing or its flag is off.
     * onDismiss runs either way.
     */
    fun requestNewConceptWelcome(activity: BaseActivity, onDismiss: () -> Unit) {
        // Calls the base state restore with a Gson instance before the flag is read. The other
        // request methods read state as it is held in memory.
        restoreCurrentState(Gson())
        // 4 is the new concept welcome page
        if (isPromptNotShowing(4, activity) &&
            (state as PrimingState).shouldShowNewConceptWelcomeDialog
        ) {
            val permissionPrimingDialog = PermissionPrimingDialog()
            permissionPrimingDialog.primingTypes = ArrayList(java.util.Collections.singletonList(4))
            permissionPrimingDialog.dismissListener = object : PermissionPrimingDialog.DismissListener {
                override fun onDismiss(page: Int) {
                    onDismiss.invoke()
                }
            }
            permissionPrimingDialog.show(activity.supportFragmentManager, PERMISSION_PRIMING_TAG)
        } else {
            onDismiss.invoke()
        }
    }
}
