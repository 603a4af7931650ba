/*
 * Shows a dev settings page where a spinner lists the app's API configurations, a details panel
 * describes the chosen entry, and a button switches the app to it. Dependencies are copied by hand
 * from the Dagger component in inject rather than by field injection. onViewCreated builds the
 * list, keeping only PreProd and Production entries outside dev builds, then wires the spinner and
 * button listeners. Picking an item fills the labels from that entry. Pressing apply clears the
 * session and strings, stores the chosen entry as JSON in shared preferences, rebuilds Dagger and
 * the APIs, and relaunches the app in a fresh task.
 */
package app.devsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.ui.binding.SpinnerFormBindingBase
import app.ui.list.AppConfigAdapter
import com.google.gson.Gson
import com.norsarel.ao.core.app.api.ApiSetup
import com.norsarel.ao.core.app.config.AppConfigurationInfo
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISessionControlButler
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * A dev settings page that lets the developer switch the app's API configuration.
 */
class ChangeConfigurationFragment : BaseViewBindingPageFragment<SpinnerFormBindingBase>() {

    /**
     * Assigned in inject from the component's provider, not by the annotation. The apply listener
     * uses it to clear the session before switching configuration.
     */
    @Inject lateinit var sessionControlButler: ISessionControlButler

    /**
     * Set in onViewCreated before the spinner listener is attached. The selection listener indexes
     * into its list by position, so it must exist before any selection is reported.
     */
    lateinit var configsAdapter: AppConfigAdapter

    /** True when this is not a dev build; limits the configurations that can be chosen. */
    var productionMode = false


    override fun getAnalyticsLabel(): String? = null

    override fun getFragmentLabel(): String = "Change Configuration"

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.DEVSETTINGS

    override fun inflate(inflater: LayoutInflater) {
        fragBinding = SpinnerFormBindingBase.inflate(inflater, null, false)
    }

    /**
     * Fills every base-class dependency, plus sessionControlButler, straight from the component's
     * providers. The cast throws if the injector is not a DaggerEngageComponent.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        configuration = injector.provideCoreConfigurationProvider.get()
        engageLogger = injector.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(injector.engageModule)
        stringsManager = injector.provideStringsManagerProvider.get()
        appSessionButler = injector.provideAppSessionButlerProvider.get()
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        context = provideContext(injector.engageModule)
        customerButler = injector.provideCustomerButlerProvider.get()
        fontButler = injector.provideFontButlerProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        loyaltyButler = injector.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = injector.provideMessagesButlerProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        sessionControlButler = injector.provideSessionControlsButlerProvider.get()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Returns early without building the list or wiring any listener if the binding has not
        // been inflated.
        with(fragBinding ?: return) {
            colorsManager.tintDrawableColor(actionButton.background, R.color.buttonPositiveBackground)

            // If in production then only allow access to the production url and the PreProd url.
            productionMode = !configuration.isDevBuild
            val configurationInfos =
                configuration.appConfigurations.run {
                    if (productionMode) {
                        // The first check is exact and the second is a prefix match. For example,
                        // entries named PreProd, Production, ProductionEU and Staging keep the
                        // first three and drop Staging.
                        filter { it.name == "PreProd" || it.name.startsWith("Production") }
                    } else {
                        this
                    }
                }
            configsAdapter = AppConfigAdapter(configurationInfos)

            // The adapter is attached before the listener, so the listener's first callback can
            // already read configsAdapter.
            countrySpinner.adapter = configsAdapter
            countrySpinner.onItemSelectedListener = configSelectedListener

            actionButton.setOnClickListener(applyClickListener)
        }
    }

    /**
     * Declared as a property so it exists by the time onViewCreated hands it to the button.
     */
    val applyClickListener = View.OnClickListener {
        sessionControlButler.clearSession()
        stringsManager.clearSession()

        val app = app
        val config = fragBinding?.countrySpinner?.selectedItem as AppConfigurationInfo
        // Replace the stored app info with the selected configuration.
        app.getSharedPreferences("app_info_shared_key", Context.MODE_PRIVATE).edit().clear().apply()
        // Clearing the whole file first leaves the Gson JSON of the selected entry under
        // get_app_info as the file's only key.
        app.getSharedPreferences("app_info_shared_key", Context.MODE_PRIVATE)
            .edit().putString("get_app_info", Gson().toJson(config)).apply()
        // Fails if the application's configuration has not been initialized.
        app.configuration
        app.setupDagger()
        ApiSetup().setupApis(app.applicationContext)
        // Restart the app from its launch activity.
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.let {
            // NEW_TASK combined with CLEAR_TASK drops the current activity stack, so the launch
            // activity starts fresh. If the package has no launch intent, the app is reconfigured
            // but not restarted.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            app.startActivity(it)
        }
    }

    val configSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, id: Int, lparam: Long) {
            // The third parameter is the selected position, and it is used directly as the index
            // into the adapter's list.
            val info = configsAdapter.appConfigurationInfos[id]
            with(fragBinding ?: return) {
                // Production builds hide the configuration details.
                if (productionMode) {
                    // In production mode the details group is hidden for every selection, so none
                    // of the labels below are filled.
                    optionsGroup.visibility = View.GONE
                } else {
                    labelFour.text = "Name: " + info.name
                    titleText.text = "AO Api URL: " + info.apiUrl
                    subtitleText.text = "AO Company Code: " + info.noloCompanyCode

                    labelTwo.text = "MP Api Url: " + info.mobilePayApiUrl
                    // Unlike the other lines, this value comes from settingsButler rather than
                    // from the selected entry, so it does not change with the selection.
                    labelThree.text = "MP Company Code: " + settingsButler.loyaltyCompanyCode
                    labelOne.text = "Log: " + (if (info.logEnabled) "enabled" else "disabled")
                    labelFive.text = "Server Time Zone: " + info.noloServerTimezoneString
                }
            }
        }

        // When the selection is cleared, the labels keep whatever the last selection wrote.
        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }
}
