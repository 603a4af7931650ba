/*
 * Lists the failed API calls held by FailedCallStore and opens a detail page for the one the user
 * taps. onViewCreated loads the stored calls, picks an instruction text by whether the load
 * returned a list, and hands the list to ApiCallsAdapter together with a tap callback that fires a
 * navigation event. inflate, the label methods and inject follow the same pattern as the detail
 * page in this package.
 */
package app.devsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.failedcalls.FailedApiCall
import app.failedcalls.FailedCallStore
import app.navigation.NavEvent
import app.navigation.args.FailedApiCallArgs
import app.ui.binding.FailedApiCallsBindingBase
import app.ui.list.ApiCallsAdapter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.unionjoints.engage.R
import java.util.LinkedList

class FailedApiCallsFragment : BaseViewBindingPageFragment<FailedApiCallsBindingBase>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store is read once each time the view is created, using the context assigned in
        // inject.
        val failedCalls: LinkedList<FailedApiCall>? = FailedCallStore.loadFailedCalls(context)
        fragBinding?.apply {
            // Only a null result picks the negative text; an empty but non-null list still shows
            // the positive instruction.
            instructionText.text =
                    if (failedCalls != null) {
                        getString(R.string.dev_failed_api_calls_instruction_positive)
                    } else {
                        getString(R.string.dev_failed_api_calls_instruction_negative)
                    }

            // The adapter receives the list as is, including null. On a tap, the value its
            // callback passes is wrapped in FailedApiCallArgs and sent with
            // FAILED_API_CALL_DETAIL_PRESSED, with false as the last argument.
            callsList.adapter = ApiCallsAdapter(failedCalls) {
                navigateToTargetFromInitiator(
                        NavEvent.FAILED_API_CALL_DETAIL_PRESSED,
                        FailedApiCallArgs(it),
                        false)
            }
        }
    }

    override fun inflate(inflater: LayoutInflater) {
        // Inflates the list layout detached, with no parent and no binding component, and casts
        // the result to this page's binding type.
        fragBinding = DataBindingUtil.inflate<FailedApiCallsBindingBase>(
                inflater,
                R.layout.frag_dev_failed_api_calls, null, false, null) as FailedApiCallsBindingBase
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.DEVSETTINGS
    }

    override fun getAnalyticsLabel(): String {
        return ""
    }

    override fun getFragmentLabel(): String {
        return getString(R.string.dev_failed_api_calls_page_title)
    }

    /**
     * Uses the same assignments as the detail page: every base-class dependency comes from the
     * Dagger component, and the cast fails with ClassCastException for any other injector type.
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
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
