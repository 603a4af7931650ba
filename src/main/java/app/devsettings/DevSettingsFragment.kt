/*
 * Builds a developer settings page that shows the active configuration and session ids, and lets
 * the user open other developer screens, clear image caches, toggle test strings or force a crash.
 * inject assigns every dependency from the dagger component before onViewCreated tints the
 * buttons, wires their listeners and fills the text views. Each button gets a
 * DevSettingsClickListener whose numeric id selects its action. Clearing the cache starts one file
 * reload per loaded design, or one base-design reload, and CacheClearCallback counts completions
 * through pendingCallbacks, which it shares with the listener, to show a toast and reset the
 * button once the count runs out.
 */
package app.devsettings

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.di.provideApp
import app.di.provideContext
import app.di.provideGetAvailableFilesTasker
import app.di.provideNavigationMapper
import app.cache.DiskCacheClearRunnable
import app.navigation.NavEvent
import app.ui.binding.FragDevSettingsBinding
import com.bumptech.glide.Glide
import com.microsoft.appcenter.crashes.Crashes
import com.norsarel.ao.core.app.EngageApplication
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IAvailableFilesButler
import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.unionjoints.engage.R
import javax.inject.Inject

class DevSettingsFragment : BaseViewBindingPageFragment<FragDevSettingsBinding>() {

    companion object {
        /**
         * Click id of the edit settings button; the buttons wired in onViewCreated use ids 1 to 4
         * after it.
         */
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var engageApplication: EngageApplication

    @Inject
    lateinit var availableFilesButler: IAvailableFilesButler

    @Inject
    lateinit var getAvailableFilesTasker: IGetAvailableFilesTasker

    // Number of file reloads still running after the image cache was cleared
    var pendingCallbacks = 0
    /**
     * A single instance is passed to every reload that clearCache starts, so all completions
     * decrement the same pendingCallbacks counter.
     */
    val availableFilesCallback = CacheClearCallback()

    override fun getAnalyticsLabel(): String {
        return ""
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.DEVSETTINGS
    }

    override fun getFragmentLabel(): String {
        return "Dev Settings"
    }

    override fun inflate(inflater: LayoutInflater) {
        fragBinding = FragDevSettingsBinding.inflate(inflater)
    }

    override fun inject() {
        // The cast throws ClassCastException unless the injector is a DaggerEngageComponent. Every
        // field is assigned by hand from component providers or module provide functions, and both
        // app and engageApplication come from provideApp on the same engageModule.
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(component.engageModule)
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        colorsManager = component.provideColorsManagerProvider.get()
        configuration = component.provideCoreConfigurationProvider.get()
        engageLogger = component.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(component.engageModule)
        stringsManager = component.provideStringsManagerProvider.get()
        appSessionButler = component.provideAppSessionButlerProvider.get()
        barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = component.provideCartButlerProvider.get()
        context = provideContext(component.engageModule)
        customerButler = component.provideCustomerButlerProvider.get()
        fontButler = component.provideFontButlerProvider.get()
        imageLoader = component.provideImageLoaderProvider.get()
        loyaltyButler = component.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = component.provideMessagesButlerProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
        engageApplication = provideApp(component.engageModule)
        availableFilesButler = component.provideAvailableFilesButlerProvider.get()
        getAvailableFilesTasker = provideGetAvailableFilesTasker(component.taskerModule)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fragBinding is nullable, so none of this setup runs when it is null.
        fragBinding?.apply {
            fragDevSettingsClearCache.setTextRight(getString(R.string.clear_image_cache))
            // Tinting runs only when colorsManager is set; the listener wiring below runs either
            // way.
            colorsManager?.let { colors ->
                colors.tintDrawableColor(fragDevSettingsEditSettingsBtn.background, R.color.buttonPositiveBackground)
                colors.tintDrawableColor(fragDevSettingsChangeConfigBtn.background, R.color.buttonPositiveBackground)
                colors.tintDrawableColor(fragDevSettingsCustomFonts.background, R.color.buttonPositiveBackground)
                colors.tintDrawableColor(fragDevSettingsClearCache.background, R.color.buttonPositiveBackground)
                colors.tintDrawableColor(fragDevSettingsFailedCalls.background, R.color.buttonPositiveBackground)
                colors.tintDrawableColor(fragDevSettingsCrashTestCb.background, R.color.buttonPositiveBackground)
                colors.tintSwitch(fragDevSettingsTestStringsSwitch, R.color.secondary, R.color.mediumGray)
            }
            // The checked state is set before the change listener is attached, so this initial
            // sync is not written back through setTestStringsEnabled.
            fragDevSettingsTestStringsSwitch.isChecked = stringsManager.areTestStringsEnabled()

            // Each listener captures the id that onClick maps to an action: 0 settings list, 1
            // custom fonts, 2 clear cache, 3 failed API calls, 4 crash test.
            fragDevSettingsEditSettingsBtn.setOnClickListener(DevSettingsClickListener(DEFAULT_INDEX, this@DevSettingsFragment))
            fragDevSettingsCustomFonts.setOnClickListener(DevSettingsClickListener(1, this@DevSettingsFragment))
            fragDevSettingsClearCache.setOnClickListener(DevSettingsClickListener(2, this@DevSettingsFragment))
            fragDevSettingsFailedCalls.setOnClickListener(DevSettingsClickListener(3, this@DevSettingsFragment))
            fragDevSettingsCrashTestCb.setOnClickListener(DevSettingsClickListener(4, this@DevSettingsFragment))

            fragDevSettingsTestStringsSwitch.setOnCheckedChangeListener { _, isChecked -> stringsManager.setTestStringsEnabled(isChecked) }

            val variants = configuration.appConfigurations
            // When appConfigurations is null or empty, the button is hidden instead of being left
            // without a listener.
            if (!variants.isNullOrEmpty()) {
                fragDevSettingsChangeConfigBtn.setOnClickListener(ChangeConfigClickListener(this, this@DevSettingsFragment))
            } else {
                fragDevSettingsChangeConfigBtn.visibility = View.GONE
            }

            // The preprod group stays visible only on dev builds.
            if (!configuration.isDevBuild) {
                fragDevSettingsPreprodGroup.visibility = View.GONE
            }
        }

        var devText = "App Instance ID: ${engageApplication.appInstanceId}"

        val customer = customerButler.customer
        // Email and customer id go on separate lines after the instance id, and only when
        // customerButler holds a customer.
        if (customer != null) {
            devText += "\nCustomer: ${customer.email}\n${customer.customerId}"
        }

        fragBinding?.apply {
            fragDevSettingsCustomerTv.text = devText
            // Every value shown comes from currentAppConfiguration except the MP company code,
            // which settingsButler supplies.
            val currentConfig = configuration.currentAppConfiguration
            fragDevSettingsConfigNameTv.text = "Name: ${currentConfig.name}"
            fragDevSettingsAoApiUrlTv.text = "AO Api URL: ${currentConfig.apiUrl}"
            fragDevSettingsAoCompanyCodeTv.text = "AO Company Code: ${currentConfig.noloCompanyCode}"
            fragDevSettingsMpApiUrlTv.text = "MP Api URL: ${currentConfig.mobilePayApiUrl}"
            fragDevSettingsMpCompanyCodeTv.text = "MP Company Code: ${settingsButler.getLoyaltyCompanyCode()}"
            fragDevSettingsLogEnabledTv.text = "Log: ${if (currentConfig.logEnabled) "enabled" else "disabled"}"
            fragDevSettingsServerTimezoneTv.text = "Server Time Zone: ${currentConfig.noloServerTimezoneString}"
        }
    }

    inner class CacheClearCallback : IGetAvailableFilesTasker.GetAvailableFilesCallback {
        override fun onCompletion() {
            // Decrements before comparing. With pendingCallbacks at 2, the first completion leaves
            // 1 and does nothing, and the second leaves 0, shows the toast and sets the button
            // state to 0. Because the test is <= 0, any further completion shows the toast again.
            if (--pendingCallbacks <= 0) {
                // getContext returns null once the fragment is detached, and the toast is skipped
                // then.
                getContext()?.let { Toast.makeText(it, "Image Cache Cleared", Toast.LENGTH_SHORT).show() }
                fragBinding?.fragDevSettingsClearCache?.setButtonRightState(0)
            }
        }
    }

    /**
     * A nested class rather than an inner one, so it reaches fragment state only through the
     * fragment it is given.
     */
    class DevSettingsClickListener(private val clickId: Int, private val fragment: DevSettingsFragment) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (clickId) {
                // All three navigation actions pass null and false alongside their NavEvent.
                DEFAULT_INDEX -> fragment.navigateToTargetFromInitiator(NavEvent.SETTINGS_LIST_PRESSED, null, false)
                1 -> fragment.navigateToTargetFromInitiator(NavEvent.CUSTOM_FONTS_PRESSED, null, false)
                2 -> clearCache()
                3 -> fragment.navigateToTargetFromInitiator(NavEvent.FAILED_API_CALLS_PRESSED, null, false)
                4 -> {
                    // The log entry is written before the crash so that it comes first.
                    fragment.engageLogger.d("Crash Test", "Dummy")
                    Crashes.generateTestCrash()
                    throw RuntimeException("Crash Test Dummy")
                }
                else -> throw NullPointerException()
            }
        }

        // Clears the image caches, then reloads the available files of every loaded design
        private fun clearCache() {
            // Order of clearing: the image loader's disk cache, Glide's memory cache, Glide's disk
            // cache off the main thread, then the available files butler's cache.
            val imageLoader = fragment.imageLoader
            imageLoader.diskCache.clearCache()

            val glide = Glide.get(imageLoader.context)
            // Click handlers run on the main thread, so Glide's memory cache is cleared right
            // here, while its disk cache is handed to AsyncTask's background executor.
            glide.clearMemory()
            AsyncTask.execute(DiskCacheClearRunnable(glide))

            fragment.availableFilesButler.clearCache()

            val designIds = fragment.availableFilesButler.getCurrentLoadedDesignIds()
            if (!designIds.isNullOrEmpty()) {
                // The counter is reset and then incremented once per request. With three design
                // ids it ends at 3, and the toast appears after the third completion.
                fragment.pendingCallbacks = 0
                for (designId in designIds) {
                    fragment.pendingCallbacks++
                    fragment.getAvailableFilesTasker.getAvailableFiles(
                        designId,
                        true,
                        fragment.availableFilesCallback
                    )
                }
            } else {
                // With no loaded design ids, only one base-design request is made, so one
                // completion is expected.
                fragment.pendingCallbacks = 1
                fragment.getAvailableFilesTasker.getBaseDesignAvailableFiles(true, fragment.availableFilesCallback)
            }
            // Set after every request has been issued; CacheClearCallback sets the state back to 0
            // when the count reaches zero.
            fragment.fragBinding?.fragDevSettingsClearCache?.setButtonRightState(2)
        }
    }

    class ChangeConfigClickListener(
        binding: FragDevSettingsBinding,
        private val fragment: DevSettingsFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // This listener is attached only when appConfigurations is non-empty.
            fragment.navigateToTargetFromInitiator(NavEvent.CHANGE_CONFIG_PRESSED, null, false)
        }
    }
}
