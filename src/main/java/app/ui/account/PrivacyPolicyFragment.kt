/*
 * Shows two privacy policy texts in one scroll view, with a spinner that scrolls to either of
 * them, plus links for managing personal data. onViewCreated binds the views, fills the spinner
 * and shows the manage-data links only to signed-in users. It then puts the page in a loading
 * state and asks the privacy agreement tasker for the contents, passing this fragment to the
 * handlers. inject must already have filled the managers and butlers that onViewCreated reads.
 * Spinner touches and scroll changes are handled by separate listeners that also get this
 * fragment.
 */
package app.ui.account

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.privacypolicy.GetPrivacyAgreementContentTasker
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

class PrivacyPolicyFragment : BasePageFragment() {

    /**
     * Assigned explicitly in inject from the component's provider.
     */
    @Inject
    lateinit var privacyAgreementTasker: GetPrivacyAgreementContentTasker

    /**
     * ncrTextView is the scroll target for any spinner position other than 0; clientTextView is
     * the target for position 0.
     */
    lateinit var ncrTextView: CustomTextView
    lateinit var clientTextView: CustomTextView
    lateinit var contentsScrollView: ScrollView
    lateinit var spinner: Spinner
    lateinit var progressBar: ProgressBar
    lateinit var sectionHeaderTextView: CustomTextView
    lateinit var noContentTextView: CustomTextView
    private lateinit var dataSharingTextView: CustomTextView

    // Scrolls the contents to the section of the selected privacy policy
    val spinnerItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Animates the scroll view's scrollY property over one second to the chosen view's top
        // edge, measured in its parent. For example, position 0, the company label, scrolls to
        // clientTextView.
        override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
            ObjectAnimator.ofInt(contentsScrollView, "scrollY",
                    (if (position == 0) clientTextView else ncrTextView).top)
                    .setDuration(1000L).start()
        }

        override fun onNothingSelected(view: AdapterView<*>?) {}
    }

    override fun getDrawerModule(): DrawerSection {
        return DrawerSection.HOME
    }

    /**
     * Uses the app's own resources, unlike the page title, which goes through stringsManager.
     */
    override fun getAnalyticsLabel(): String {
        return getString(R.string.analytics_page_privacy_policy)
    }

    override fun getFragmentLabel(): String {
        return stringsManager.get(R.string.Privacy_Policy_Page_Title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spinner = view.findViewById(R.id.frag_privacy_policy_spinner)
        progressBar = view.findViewById(R.id.frag_privacy_policy_pb)
        clientTextView = view.findViewById(R.id.frag_privacy_policy_client_tv)
        ncrTextView = view.findViewById(R.id.frag_privacy_policy_ncr_tv)
        contentsScrollView = view.findViewById(R.id.frag_privacy_policy_contents_sv)
        val containerLL: LinearLayout = view.findViewById(R.id.frag_privacy_policy_contents_ll)
        noContentTextView = view.findViewById(R.id.frag_privacy_policy_no_content_tv)
        sectionHeaderTextView = view.findViewById(R.id.frag_privacy_policy_section_header_tv)
        dataSharingTextView = view.findViewById(R.id.frag_privacy_policy_data_sharing_tv)
        colorsManager.tintProgressBar(progressBar, R.color.secondary)
        // A null or empty label from stringsManager is turned into null so that the app name takes
        // its place. For example, an empty label makes both the first spinner entry and the
        // manage-data text use app_name.
        var companySelectionLabel: String? = stringsManager.get(R.string.Company_Privacy_Policy_Selection_Label)
        if (companySelectionLabel.isNullOrEmpty()) {
            companySelectionLabel = null
        }
        val companyPrivacyPolicySelectionLabel: String = companySelectionLabel ?: getString(R.string.app_name)
        // Entry order must match onItemSelected: index 0 is the company policy and index 1 is the
        // other.
        val spinnerArray = ArrayList<String>()
        spinnerArray.add(companyPrivacyPolicySelectionLabel)
        spinnerArray.add(getString(R.string.NCR_Privacy_Policy_Selection_Label))
        val spinnerAdapter = ArrayAdapter(context, R.layout.view_privacy_spinner_item, spinnerArray)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = spinnerAdapter
        val manageDataTextView = view.findViewById<CustomTextView>(R.id.frag_privacy_policy_manage_your_data_tv)
        // Uses the same label as the first spinner entry, passed as the format argument.
        manageDataTextView.text = stringsManager.get(R.string.ManageData_InstructionsBody, companyPrivacyPolicySelectionLabel)

        // Signed-in users get both links, and the data sharing link is clickable but visible only
        // when isCCPAEnabled is set. Other users lose the data sharing link and the whole
        // manage-your-data group.
        if (customerButler.isUserAuthenticated) {
            val downloadDataTextView = view.findViewById<CustomTextView>(R.id.frag_privacy_policy_download_data_tv)
            downloadDataTextView.setOnClickListener(PrivacyPolicyClickListener(0, this))
            dataSharingTextView.visibility = if (settingsButler.isCCPAEnabled) View.VISIBLE else View.GONE
            dataSharingTextView.setOnClickListener(PrivacyPolicyClickListener(1, this))
        } else {
            dataSharingTextView.visibility = View.GONE
            view.findViewById<Group>(R.id.frag_privacy_policy_manage_your_data_section_g).visibility = View.GONE
        }
        // The spinner, section header and contents start hidden behind the progress bar, and this
        // method never shows them again.
        progressBar.visibility = View.VISIBLE
        spinner.visibility = View.GONE
        sectionHeaderTextView.visibility = View.GONE
        contentsScrollView.visibility = View.GONE
        privacyAgreementTasker.getContents(PrivacyContentsHandler(this), PrivacyEmptyHandler(this))
        spinner.setOnTouchListener(SpinnerTouchListener(this))
        contentsScrollView.viewTreeObserver.addOnScrollChangedListener(ScrollSyncListener(this))
    }

    /**
     * Pulls each dependency straight from the component's providers. onViewCreated reads
     * colorsManager, stringsManager, customerButler and settingsButler, so those must be set here
     * before it runs.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            app = provideApp(it.engageModule)
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            bus = it.provideBusProvider.get()
            colorsManager = it.provideColorsManagerProvider.get()
            configuration = it.provideCoreConfigurationProvider.get()
            engageLogger = it.provideEngageLoggerProvider.get()
            navigationMapper = provideNavigationMapper(it.engageModule)
            stringsManager = it.provideStringsManagerProvider.get()

            appSessionButler = it.provideAppSessionButlerProvider.get()
            barcodeTasker = it.provideLoyaltyBarcodeTaskerProvider.get()
            cartButler = it.provideCartButlerProvider.get()
            context = provideContext(it.engageModule)
            customerButler = it.provideCustomerButlerProvider.get()
            fontButler = it.provideFontButlerProvider.get()
            imageLoader = it.provideImageLoaderProvider.get()
            loyaltyButler = it.provideLoyaltyButlerProvider.get()
            loyaltyPlanFormatter = it.provideLoyaltyPlanFormatterProvider.get()
            messagesButler = it.provideMessagesButlerProvider.get()
            settingsButler = it.provideSettingsButlerProvider.get()

            // This is the only dependency declared in this class; the others are fields of the
            // base fragment.
            privacyAgreementTasker = it.provideGetPrivacyAgreementContentTaskerProvider.get()
        }
    }

    override fun pageUsesBarcodeAction(): Boolean {
        return false
    }

    companion object {

        const val pageIndex = 0
    }

    /**
     * Maps a click type to a navigation event: 0 goes to AUTH_USER_FOR_DOWNLOAD and 1 to
     * DATA_SHARING_PRESSED, both with no arguments. The fragment must be a PrivacyPolicyFragment
     * or the cast throws.
     */
    class PrivacyPolicyClickListener(private val clickType: Int, fragment: Any)
        : View.OnClickListener {

        private val fragment: Any = fragment

        override fun onClick(view: View?) {
            when (clickType) {
                0 -> (fragment as PrivacyPolicyFragment).navigateToTargetFromInitiator(
                        NavEvent.AUTH_USER_FOR_DOWNLOAD,
                        null,
                        false
                )
                1 -> (fragment as PrivacyPolicyFragment).navigateToTargetFromInitiator(
                        NavEvent.DATA_SHARING_PRESSED,
                        null,
                        false
                )
                else -> throw NullPointerException()
            }
        }
    }

}
