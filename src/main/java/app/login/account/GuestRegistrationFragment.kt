/*
 * Guest checkout screen that collects first name, last name, email and phone, validates them, and
 * stores the result as the cart's guest customer before moving on in the order flow. inject fills
 * the inherited services from the Dagger component, onViewCreated binds the fields and attaches
 * their rules, and the Continue button runs validate. Validation passes only when no field reports
 * an error. The phone number is then reduced to digits, wrapped in a NoloCustomer and a Customer,
 * and handed to cartButler, and the Continue button shows its loading state from that point on.
 */
package app.login.account

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.provideApp
import app.di.provideContext
import app.di.provideCustomerValidation
import app.di.provideNavigationMapper
import app.login.account.auth.BaseLoginFragment
import app.navigation.NavEvent
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer
import com.unionjoints.engage.R

class GuestRegistrationFragment : BaseLoginFragment() {

    override fun getAnalyticsLabel(): String = getTextValue(R.string.analytics_page_account_guest)

    override fun getDrawerModule(): BasePageFragment.DrawerSection? = BasePageFragment.DrawerSection.ACCOUNT

    override fun getFragmentLabel(): String = stringsManager.get(R.string.GuestCheckout_NavBarTitle)

    override fun useNavigationMenu(): Boolean = false

    /**
     * Assigns the inherited service fields directly from the Dagger component. app,
     * navigationMapper, context and loyaltyRepository come from module provider functions instead
     * of component providers.
     */
    override fun inject() {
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
        // loyaltyRepository is filled from the formatter module's customer validation provider;
        // onViewCreated reads its countryCode to set up phone formatting.
        loyaltyRepository = provideCustomerValidation(component.formatterModule)
        loyaltyProfileConfig = component.provideLoyaltyProfileConfigButlerProvider.get()
        primingButler = component.providePrimingButlerProvider.get()
        setCustomerInfoTasker = component.provideSetCustomerInfoTaskerProvider.get()
    }

    /**
     * These are bound in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fetFirstName: FloatingEditText
    lateinit var fetLastName: FloatingEditText
    lateinit var fetEmail: FloatingEditText
    lateinit var fetPhoneNumber: FloatingEditText
    lateinit var bbContinue: ButtonBlock
    lateinit var ctvTermsAndPrivacy: CustomTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.frag_guest_registration, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fetFirstName = view.findViewById(R.id.frag_guest_registration_first_name_fet)
        fetLastName = view.findViewById(R.id.frag_guest_registration_last_name_fet)
        fetEmail = view.findViewById(R.id.frag_guest_registration_email_fet)
        fetPhoneNumber = view.findViewById(R.id.frag_guest_registration_phone_number_fet)
        bbContinue = view.findViewById(R.id.frag_guest_registration_continue_button)

        val background: BottomCropImageView = view.findViewById(R.id.frag_guest_registration_background_iv)
        ctvTermsAndPrivacy = view.findViewById(R.id.frag_guest_registration_terms_and_privacy_policy_tv)

        loadBackground(background)

        fetFirstName.setHint(stringsManager.get(R.string.CreateAccount_FirstName))
        fetFirstName.setRequired()
        // Name fields use name validation and addInvalidCharactersRule(false). Email and phone use
        // their own validators instead.
        fetFirstName.addInvalidCharactersRule(false)
        fetFirstName.addNameRule()

        fetLastName.setHint(stringsManager.get(R.string.CreateAccount_LastName))
        fetLastName.setRequired()
        fetLastName.addInvalidCharactersRule(false)
        fetLastName.addNameRule()

        fetEmail.setHint(stringsManager.get(R.string.CreateAccount_Email))
        fetEmail.setRequired()
        fetEmail.addEmailRule()

        fetPhoneNumber.setHint(stringsManager.get(R.string.CreateAccount_Phone))
        fetPhoneNumber.setRequired()
        fetPhoneNumber.addPhoneRule()

        // The as-you-type formatter is attached only when a country code is known. Otherwise the
        // phone field stays unformatted, and validate strips formatting characters anyway.
        loyaltyRepository.countryCode?.also { countryCode ->
            fetPhoneNumber.editText.addTextChangedListener(PhoneNumberFormattingTextWatcher(countryCode))
        }

        setupTermsText(ctvTermsAndPrivacy)

        bbContinue.setTextRight(stringsManager.get(R.string.GuestCheckout_ContinueButtonTitle))
        bbContinue.setRightOnClickListener(continueClickListener)

        // The button starts in its idle state (0), so a recreated view never comes back showing
        // loading.
        setContinueButtonLoading(false)
    }

    /**
     * Property initializers run during construction, so this listener exists before onViewCreated
     * assigns it to the button, even though it is declared later.
     */
    private val continueClickListener: View.OnClickListener = View.OnClickListener {
        validate()
    }

    /**
     * Each field's validate() returns true on error, and || stops at the first such field, so the
     * fields after it are not validated on that tap.
     */
    private fun validate() {
        // Any field reporting an error stops the guest checkout
        if (fetFirstName.validate()
            || fetLastName.validate()
            || fetEmail.validate()
            || fetPhoneNumber.validate()
        ) {
            return
        }

        // Loading is shown only once all four fields pass, just before the guest customer is built
        // and navigation starts.
        setContinueButtonLoading(true)

        val email = fetEmail.getText()
        val firstName = fetFirstName.getText()
        val lastName = fetLastName.getText()
        val phoneNumberText: String = fetPhoneNumber.getText()
        // Strips every non-digit, so input such as (555) 123-4567 or +1 555-123-4567 becomes
        // 5551234567 or 15551234567.
        val digitsOnly: String = phoneNumberText.replace(Regex("\\D+"), "")

        // The arguments are email, first name, last name and the digits-only phone, in that order,
        // plus a fixed false flag.
        val guestCustomer = NoloCustomer(
            email,
            firstName,
            lastName,
            digitsOnly,
            false
        )

        // The guest is stored on cartButler before navigating, so it is already set by the time
        // GUEST_INFO_COLLECTED_ORDER_FLOW is requested.
        cartButler.setGuestCustomer(Customer(guestCustomer))
        navigateToTargetFromInitiator(NavEvent.GUEST_INFO_COLLECTED_ORDER_FLOW)
    }

    /**
     * Maps the boolean to the right button state: 2 while loading and 0 otherwise. These are the
     * only two values this screen uses.
     */
    fun setContinueButtonLoading(isLoading: Boolean) {
        bbContinue.setButtonRightState(if (isLoading) 2 else 0)
    }
}
