/*
 * Shows a page titled with the download-data title string, made up of a background image, a
 * toolbar tinted in code and a single button. Its only action sends navigation back to the
 * RETURN_TO_MY_DATA_PRIVACY target. It extends BaseLoginFragment, so inject() fills the common
 * page fields plus loyaltyRepository, loyaltyProfileConfig, primingButler and
 * setCustomerInfoTasker. onViewCreated binds the three views, applies color, background and button
 * text, then attaches the click handler.
 */
package app.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.di.provideApp
import app.di.provideContext
import app.di.provideCustomerValidation
import app.di.provideNavigationMapper
import app.login.account.auth.BaseLoginFragment
import app.navigation.NavEvent
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView
import com.unionjoints.engage.R

class DownloadDataFinalFragment : BaseLoginFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getFragmentLabel(): String {
        return stringsManager[R.string.DownloadData_PageTitle]
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.ACCOUNT
    }

    override fun getAnalyticsLabel(): String {
        return getString(R.string.analytics_page_download_data_final_landing)
    }

    /**
     * Same manual pattern as the account pages: casts the global injector and copies provider
     * instances into the fields. Unlike DataSharingFragment, it takes no time formatter or
     * messages tasker but adds the four extra fields listed above.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            app = provideApp(engageModule)
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            colorsManager = provideColorsManagerProvider.get()
            configuration = provideCoreConfigurationProvider.get()
            engageLogger = provideEngageLoggerProvider.get()
            navigationMapper = provideNavigationMapper(engageModule)
            stringsManager = provideStringsManagerProvider.get()
            appSessionButler = provideAppSessionButlerProvider.get()
            barcodeTasker = provideLoyaltyBarcodeTaskerProvider.get()
            cartButler = provideCartButlerProvider.get()
            context = provideContext(engageModule)
            customerButler = provideCustomerButlerProvider.get()
            fontButler = provideFontButlerProvider.get()
            imageLoader = provideImageLoaderProvider.get()
            loyaltyButler = provideLoyaltyButlerProvider.get()
            loyaltyPlanFormatter = provideLoyaltyPlanFormatterProvider.get()

            messagesButler = provideMessagesButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            // Unlike the neighbouring lines, this value is built by calling
            // provideCustomerValidation on formatterModule rather than taken from a provider's
            // get().
            loyaltyRepository = provideCustomerValidation(formatterModule)
            loyaltyProfileConfig = provideLoyaltyProfileConfigButlerProvider.get()
            primingButler = providePrimingButlerProvider.get()
            setCustomerInfoTasker = provideSetCustomerInfoTaskerProvider.get()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.frag_download_data_final_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundIv = view.findViewById<BottomCropImageView>(R.id.frag_download_data_final_background_iv)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val btnContinue = view.findViewById<ButtonBlock>(R.id.frag_download_data_final_btn)

        // The toolbar color is set here from colorsManager's titleBarBackground value. Because
        // this runs after inflation, it overrides any background the layout gives the toolbar.
        toolbar.setBackgroundColor(colorsManager.getColor(R.color.titleBarBackground))
        loadBackground(backgroundIv)
        btnContinue.setTextRight(stringsManager[R.string.DownloadData_FinalButtonLabel])

        // Each tap calls navigateToTargetFromInitiator with RETURN_TO_MY_DATA_PRIVACY, null and
        // true. The handler does not disable the button, so every tap makes that call again.
        btnContinue.setOnClickListener {
            val flag = DEFAULT_FLAG
            navigateToTargetFromInitiator(NavEvent.RETURN_TO_MY_DATA_PRIVACY, null, true)
        }
    }
}
