/*
 * Shows a checkout choice between a stored card, a newly typed card and paying in store, and turns
 * the chosen option into a NoloPayment. Views and collaborators are wired in injectDependencies
 * and initViews, which start with every section hidden, and initialize reads the CVV and
 * connected-payments settings. loadPayments asks PaymentSelector for the customer's saved card;
 * its callback stores the card and calls resetPaymentOptions, which rebuilds optionIds through
 * populatePaymentOptions and picks a default. setSelectedPaymentOption swaps the visible sections,
 * isPaymentInvalid gates checkout, and getPaymentMethod builds the payment and sets its label. The
 * options share savedPaymentInfo, optionIds and selectedOption, plus the static
 * connectedPaymentsMode.
 */
package com.norsarel.ao.core.ui.custom.widget.payment

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.cart.CardType
import app.checkout.contract.PaymentSelector
import app.checkout.contract.PaymentSubmitter
import app.di.getCardBrandCode
import app.di.getCardIcon
import app.di.getCardType
import app.di.formatDate
import app.locator.AnalyticsHelper
import app.payment.CardPaymentFormatter
import app.payment.PaymentFailureCallback
import app.payment.TokenPaymentCallback
import app.ui.payment.PaymentOptionWidget
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.formatter.IPaymentFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.settings.NoloComboLevel
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment
import com.norsarel.engage.api.nolo.model.payment.NoloPayment
import com.unionjoints.engage.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * Extends PaymentOptionWidget, which owns option 0 (pay in store), optionIds, selectedOption and
 * the base views; this class adds the saved-card (11) and new-card (10) sections on top.
 */
open class PaymentWidget(context: Context, attrs: AttributeSet) : PaymentOptionWidget(context, attrs) {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var customerButler: ICustomerButler
    @Inject
    lateinit var loadPaymentsCoordinator: PaymentSelector
    @Inject
    lateinit var paymentFormatter: IPaymentFormatter
    @Inject
    lateinit var paymentWidgetHelper: CardPaymentFormatter
    @Inject
    lateinit var savePaymentsCoordinator: PaymentSubmitter

    // Saved payment option
    lateinit var savedPaymentContainer: LinearLayout
    lateinit var savedPaymentButton: CustomRadioButton
    lateinit var savedPaymentIcon: ImageView
    lateinit var savedPaymentLabel: CustomTextView
    lateinit var savedPaymentConfirmationContainer: LinearLayout
    lateinit var savedPaymentCardNumber: CustomTextView
    /**
     * Nullable yet dereferenced with !! throughout, so initViews must run before any method that
     * touches the CVV or postal-code field.
     */
    var savedPaymentCvv: FloatingEditText? = null
    var savedPaymentPostalCode: FloatingEditText? = null

    // New payment option
    lateinit var newPaymentContainer: LinearLayout
    lateinit var newPaymentEntryButton: CustomRadioButton
    lateinit var newPaymentLabel: CustomTextView
    lateinit var newPaymentEntryContainer: LinearLayout
    lateinit var newPaymentEntryWidget: PaymentEntryWidget
    lateinit var saveCardCheckBox: CustomCheckBox

    /**
     * Full list from the last load, passed on to submitPaymentDetails when a new card is saved.
     */
    var savedPayments: List<NoloCustomerPayment>? = null
    /**
     * The one saved card offered as option 11; populatePaymentOptions offers the saved-card option
     * only when this is non-null, and loadPayments resets it to null before each fresh load.
     */
    var savedPaymentInfo: NoloCustomerPayment? = null

    /** Told when the saved payments start and finish loading; may stay unset. */
    var loadingListener: LoadingListener? = null

    /**
     * Together with loadTime, lets loadPayments skip a reload until
     * paymentButler.needsPaymentUpdate reports that the data taken at loadTime is stale.
     */
    var paymentsLoaded: Boolean = false
    var loadTime: Long = 0
    /**
     * Copy of settingsButler.cvvEnabled taken in initViews and initialize; isPaymentInvalid reads
     * this copy, while getPaymentMethod reads the setting directly.
     */
    var cvvEnabled: Boolean = false
    var connectedPaymentsEnabled: Boolean = false
    /**
     * When true, pay in store is never offered, the save-card checkbox stays hidden and a card
     * notice is shown instead.
     */
    var isTableService: Boolean = false

    /**
     * Receives the result of loadPaymentsCoordinator.selectPayment; both outcomes end in
     * resetPaymentOptions, so the option list is rebuilt and loading cleared whether or not a card
     * came back.
     */
    val loadPaymentsCallback = object : PaymentSelector.PaymentCallback {
        override fun onPaymentSelected(payment: NoloCustomerPayment?, savedPayments: List<NoloCustomerPayment>?, isWallet: Boolean) {
            // A null payment still counts as a completed load: paymentsLoaded becomes true and the
            // options are rebuilt without a saved card.
            if (payment != null) {
                this@PaymentWidget.savedPayments = savedPayments

                savedPaymentInfo = payment

                val cardType: CardType?
                cardType = when (payment.methodType) {
                    0 -> CardType.AMEX
                    3 -> CardType.DISCOVER
                    6 -> CardType.MC
                    7 -> CardType.VISA
                    else -> null
                }

                savedPaymentIcon.setImageResource(if (cardType != null) cardType.getCardIcon() else R.drawable.generic_card_icon)
            }

            paymentsLoaded = true
            resetPaymentOptions()
        }

        // paymentsLoaded is left unchanged here, so after a failure the next loadPayments call
        // requests the payments again.
        override fun onFailure() {
            resetPaymentOptions()
        }
    }

    fun getCardTypeString(): String? {
        // Requires savedPaymentInfo to be set; calling this before a saved card is loaded throws a
        // NullPointerException.
        return paymentFormatter.getPaymentMethodTypeString(savedPaymentInfo!!.methodType)
    }

    override fun getLayoutResId(): Int {
        return R.layout.widget_payment
    }

    // Payment option ids: 0 = pay in store, 10 = new card, 11 = saved card
    override fun getPaymentMethod(): NoloPayment {
        when (this.selectedPaymentOption) {
            0 -> return super.getPaymentMethod()

            10 -> {
                // Builds a fresh payment from the typed card; the expiration passes through
                // formatDate, and the brand code comes from the card number parsed as a Long, so
                // the number must hold digits only.
                val entry = newPaymentEntryWidget.paymentEntry
                val payment = NoloPayment()
                payment.accountId = UUID(0, 0).toString()
                payment.accountNumber = entry.cardNumber
                payment.expirationDate = entry.expirationDate.formatDate()
                payment.securityCode = entry.cvv
                payment.zipCode = entry.postalCode
                payment.paymentMethod = 1
                payment.paymentMethodType = getCardBrandCode(getCardType(java.lang.Long.parseLong(entry.cardNumber)))

                // Updates the label paymentButler shows for the chosen method as a side effect of
                // building the payment.
                paymentButler.setPaymentMethodLabel(paymentWidgetHelper.describeCardPayment(payment))
                return payment
            }

            11 -> {
                // Starts from a copy of the stored card and adds only the fields the user was
                // asked for, under the same CVV and postal-code conditions that isPaymentInvalid
                // checks.
                val payment = NoloPayment(savedPaymentInfo)
                payment.securityCode = if (settingsButler.cvvEnabled) savedPaymentCvv!!.text else null
                payment.zipCode = if (connectedPaymentsEnabled || savedPaymentPostalCode!!.visibility == View.VISIBLE) savedPaymentPostalCode!!.text else null

                val savedPayment = savedPaymentInfo
                // With no saved card, the method label falls back to an empty string.
                val cardNickname = if (selectedPaymentOption == 11 && savedPayment != null) {
                    paymentWidgetHelper.paymentFormatter.getCardNickname(savedPayment.methodType, savedPayment.maskedAccountNumber)
                } else {
                    ""
                }
                paymentButler.setPaymentMethodLabel(cardNickname)

                return payment
            }

            else -> return super.getPaymentMethod()
        }
    }

    override fun getSelectedPaymentContentDescription(): String {
        val option = selectedPaymentOption
        // Builds three lines: the payment-method heading, the currently-selected phrase and the
        // chosen option's name; an option other than 0, 10 or 11 leaves only the first two.
        val description = StringBuilder(paymentWidgetHelper.stringsManager.get(R.string.Payment_PaymentMethod)).append("\n")
                .append(paymentWidgetHelper.stringsManager.get(R.string.content_description_currently_selected))
        when (option) {
            0 -> description.append("\n").append(paymentWidgetHelper.stringsManager.get(R.string.Payment_PayAtStore))
            10 -> description.append("\n").append(paymentWidgetHelper.stringsManager.get(R.string.Payment_NewCard))
            11 -> description.append("\n").append(paymentWidgetHelper.stringsManager.get(R.string.Payment_SavedCard))
        }
        return description.toString()
    }

    override fun getPayInStoreLabel(i: Int): String {
        // The helper's card-type label is preferred; only an empty result falls back to the base
        // label.
        return if (paymentWidgetHelper.getCardTypeLabel(i) == "")
            super.getPayInStoreLabel(i)
        else
            paymentWidgetHelper.getCardTypeLabel(i)
    }

    override fun initViews() {
        super.initViews()

        savedPaymentContainer = findViewById(R.id.widget_payment_saved_payment_container)
        savedPaymentButton = findViewById(R.id.widget_payment_saved_payment_button)
        savedPaymentIcon = findViewById(R.id.widget_payment_saved_payment_icon)
        savedPaymentConfirmationContainer = findViewById(R.id.widget_payment_saved_payment_confirmation_container)
        savedPaymentLabel = findViewById(R.id.widget_payment_saved_payment_label)
        savedPaymentCardNumber = findViewById(R.id.widget_payment_saved_payment_card_number)
        savedPaymentCvv = findViewById(R.id.widget_payment_saved_payment_cvv)
        savedPaymentPostalCode = findViewById(R.id.widget_payment_saved_payment_postal_code)

        newPaymentContainer = findViewById(R.id.widget_payment_new_payment_container)
        newPaymentEntryButton = findViewById(R.id.widget_payment_new_payment_entry_button)
        val newPaymentIcon = findViewById<ImageView>(R.id.widget_payment_new_payment_icon)
        newPaymentLabel = findViewById(R.id.widget_payment_new_payment_label)
        newPaymentEntryContainer = findViewById(R.id.widget_payment_new_payment_entry_container)
        newPaymentEntryWidget = findViewById(R.id.widget_payment_new_payment_entry_widget)
        saveCardCheckBox = findViewById(R.id.view_save_card)

        // Every section starts hidden; populatePaymentOptions and setupPaymentOption reveal only
        // those that end up in optionIds.
        savedPaymentContainer.visibility = View.GONE
        savedPaymentConfirmationContainer.visibility = View.GONE
        newPaymentContainer.visibility = View.GONE
        newPaymentEntryContainer.visibility = View.GONE

        val site = cartButler.cartSite

        // Connected payments are decided per site only when connectedPaymentsMode is 0; in any
        // other mode connectedPaymentsEnabled keeps its current value.
        if (site != null && connectedPaymentsMode == 0) {
            connectedPaymentsEnabled = settingsButler.siteUsesConnectedPayments(site)
        }

        hideKeyboard()
        cvvEnabled = settingsButler.cvvEnabled
        // A saved-card CVV is capped at four characters.
        savedPaymentCvv!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
        savedPaymentCvv!!.setDismissKeyboardOnNext(context)
        savedPaymentCvv!!.visibility = if (cvvEnabled) View.VISIBLE else View.GONE
        savedPaymentPostalCode!!.setDismissKeyboardOnNext(context)
        // The postal code is shown when the site uses connected payments, or when the mode is
        // non-zero and the company uses them; this visibility is then what getPaymentMethod and
        // isPaymentInvalid check for option 11.
        savedPaymentPostalCode!!.visibility = if (connectedPaymentsEnabled || connectedPaymentsMode != 0 && settingsButler.companyUsesConnectedPayments()) View.VISIBLE else View.GONE
        savedPaymentPostalCode!!.setRequired()

        // Loads the named new-card image into the icon, showing the bundled card_new_icon
        // placeholder meanwhile; nothing is loaded when there is no image loader.
        if (imageLoader != null) {
            imageLoader!!.display(ImageLoadConfig.newBuilder(newPaymentIcon)
                    .setImageName(resources.getString(R.string.image_name_new_card_icon))
                    .setPlaceholderDrawableResourceId(R.drawable.card_new_icon)
                    .build())
        }
    }

    override fun injectDependencies() {
        // The cast requires the global injector to be a DaggerEngageComponent and throws
        // ClassCastException otherwise; each field, base-class ones included, is then filled from
        // its provider.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        cartButler = injector.provideCartButlerProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        paymentButler = injector.providePaymentButlerProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        customerButler = injector.provideCustomerButlerProvider.get()
        loadPaymentsCoordinator = injector.provideLoadPaymentsCoordinatorProvider.get()
        paymentFormatter = injector.providePaymentFormatterProvider.get()
        paymentWidgetHelper = injector.providesPaymentWidgetProvider.get()
        savePaymentsCoordinator = injector.provideSavePaymentsCoordinatorProvider.get()
    }

    fun populatePaymentOptions() {
        // Insertion order sets the default: a saved card (11) goes before a new card (10), which
        // goes before whatever showPayInStoreOption adds, and resetPaymentOptions selects the
        // first entry.
        if (NoloComboLevel.paymentLocationIncludesOnline(paymentLocation)) {
            val hasSavedPayment: Boolean
            val payment = savedPaymentInfo
            if (payment != null) {
                optionIds.add(11)
                savedPaymentContainer.setOnClickListener { setSelectedPaymentOption(11) }
                savedPaymentLabel.text = getPayInStoreLabel(11)

                // Card nickname followed by the expiration as MM/yy
                val nickname = StringBuilder()
                nickname.append(paymentWidgetHelper.paymentFormatter.getCardNickname(payment.methodType, payment.maskedAccountNumber))
                // Example: an expirationDate of "2027-09-30" parses, the calendar becomes 1
                // September 2027, and the label reads the nickname followed by " exp. 09/27"; if
                // parsing fails the nickname is shown without an expiration.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val outputFormat = SimpleDateFormat("MM/yy", Locale.US)
                val expiration = Calendar.getInstance()
                try {
                    val date: Date? = inputFormat.parse(payment.expirationDate)
                    if (date != null) {
                        expiration.time = date
                        val calendar = Calendar.getInstance() as GregorianCalendar
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        calendar.set(Calendar.MONTH, expiration.get(Calendar.MONTH))
                        calendar.set(Calendar.YEAR, expiration.get(Calendar.YEAR))
                        nickname.append(" exp. ")
                        nickname.append(outputFormat.format(calendar.time))
                    }
                } catch (e: ParseException) {
                }
                savedPaymentCardNumber.text = nickname.toString()
                hasSavedPayment = true
            } else {
                hasSavedPayment = false
            }

            optionIds.add(10)
            newPaymentContainer.setOnClickListener { setSelectedPaymentOption(10) }
            newPaymentLabel.text = getPayInStoreLabel(10)
            // Both checkboxes switch to the replace-card text when a saved card exists, since
            // saving a new card would take its place.
            saveCardCheckBox.text = paymentWidgetHelper.stringsManager.get(
                    if (savedPaymentInfo != null) R.string.Payment_ReplaceCard else R.string.Payment_SaveCard)

            val entryWidget = newPaymentEntryWidget
            entryWidget.saveCardCheckBox.text = entryWidget.stringsManager.get(
                    if (hasSavedPayment) R.string.Payment_ReplaceCard else R.string.Payment_SaveCard)
            // For table service the save choice is replaced by a notice saying the card will be
            // saved or replaced.
            if (isTableService) {
                entryWidget.cardNoticeView.text = entryWidget.stringsManager.get(
                        if (hasSavedPayment) R.string.TableService_CardWillBeReplaced else R.string.TableService_CardWillBeSaved)
                entryWidget.cardNoticeView.visibility = View.VISIBLE
                entryWidget.saveCardCheckBox.visibility = View.GONE
            }
        }

        // Pay in store is offered only outside table service, when the allowed locations include
        // in-store and the cart's orderMode is not 2.
        if (!isTableService && NoloComboLevel.paymentLocationIncludesInStore(paymentLocation) && cartButler.orderMode != 2) {
            showPayInStoreOption()
        }

        // With a single option no choice is shown: its label appears as plain text and
        // selectedOption is assigned directly, bypassing setSelectedPaymentOption and its
        // transition; an empty optionIds shows nothing.
        if (optionIds.size == 1) {
            val option = optionIds[0]
            singleMethodText.text = getPayInStoreLabel(option)
            singleMethodText.visibility = View.VISIBLE
            if (option == 0) {
                payInStoreDisclaimer.visibility = View.VISIBLE
                selectPayInStore()
            }
            resetPaymentOption()
            selectedOption = option
            when (optionIds[0]) {
                10 -> {
                    newPaymentEntryContainer.visibility = View.VISIBLE
                    // The save-card checkbox only makes sense for a signed-in customer, and table
                    // service handles saving through its notice.
                    newPaymentEntryWidget.setCardCheckBoxVisibility(if (customerButler.isUserAuthenticated && !isTableService) View.VISIBLE else View.GONE)
                }
                11 -> savedPaymentConfirmationContainer.visibility = View.VISIBLE
            }
        } else if (optionIds.size > 1) {
            singleMethodText.visibility = View.GONE
            for (optionId in optionIds) {
                setupPaymentOption(optionId)
            }
        }
    }

    /** True when the selected payment cannot be used yet (its callers go on only on false). */
    fun isPaymentInvalid(): Boolean {
        // Any unknown option counts as invalid, so checkout cannot proceed until 0, 10 or 11 is
        // chosen.
        when (selectedPaymentOption) {
            0 -> return false
            10 -> return newPaymentEntryWidget.hasInvalidInput()
            // A saved card is held back only by an enabled CVV or postal-code field that is not
            // in a valid state; with both disabled it can be used as it is.
            11 -> return cvvEnabled && !savedPaymentCvv!!.isValidState
                    || (connectedPaymentsEnabled || savedPaymentPostalCode!!.visibility == View.VISIBLE) && !savedPaymentPostalCode!!.isValidState
            else -> return true
        }
    }

    /**
     * Empties all four new-card fields and the saved-card CVV, leaving the saved-card postal code
     * as it is.
     */
    fun clearInputs() {
        newPaymentEntryWidget.cardNumberField.clear()
        newPaymentEntryWidget.expDateField.clear()
        newPaymentEntryWidget.cvvField.clear()
        newPaymentEntryWidget.postalCodeField.clear()
        savedPaymentCvv!!.clear()
    }

    /**
     * Sends the typed card to the connected-payments coordinator; both wrappers passed along carry
     * callback, so either outcome is reported to the caller.
     */
    fun tokenizeNewCard(callback: PaymentCallback) {
        val paymentEntry = newPaymentEntryWidget.paymentEntry
        paymentWidgetHelper.connectedPaymentsCoordinator.startPaymentSession(paymentEntry,
                TokenPaymentCallback(paymentEntry, callback),
                PaymentFailureCallback(paymentWidgetHelper, callback))
    }

    fun loadPayments() {
        // While cached data is still fresh, only the loading indicator is cleared and the current
        // options stay as they are.
        if (paymentsLoaded && !paymentButler.needsPaymentUpdate(loadTime)) {
            loadingListener?.setLoading(false)
        } else {
            savedPaymentInfo = null

            val today = Calendar.getInstance()
            loadTime = today.timeInMillis

            // A signed-in customer gets a request whose result arrives in loadPaymentsCallback;
            // table service always passes true and false, and otherwise the two flags follow
            // connectedPaymentsEnabled.
            if (customerButler.isUserAuthenticated) {
                if (isTableService) {
                    loadPaymentsCoordinator.selectPayment(true, false, loadPaymentsCallback)
                } else {
                    loadPaymentsCoordinator.selectPayment(!connectedPaymentsEnabled, connectedPaymentsEnabled, loadPaymentsCallback)
                }
                loadingListener?.setLoading(true)
            } else {
                // A guest has no saved cards, so the options are rebuilt right away with only new
                // card and pay in store.
                resetPaymentOptions()
            }
        }
    }

    fun resetPaymentOptions() {
        // Starts from an empty list so repeated loads don't append duplicate option ids.
        optionIds = ArrayList()
        populatePaymentOptions()

        loadingListener?.setLoading(false)

        // Only with several options is the first chosen here; a single option was already selected
        // inside populatePaymentOptions.
        if (optionIds.size > 1) setSelectedPaymentOption(optionIds[0])
    }

    fun saveCardIfRequested() {
        // Saves only when the new-card option is active and the user ticked the save box; the
        // current savedPayments list is passed along with the typed card details.
        if (selectedPaymentOption == 10 && saveCardCheckBox.isChecked) {
            val paymentEntry = newPaymentEntryWidget.paymentEntry

            savePaymentsCoordinator.submitPaymentDetails(paymentEntry.cardNumber,
                    paymentEntry.expirationDate,
                    paymentEntry.cvv,
                    paymentEntry.postalCode,
                    savedPayments, null)
        }
    }

    /**
     * Keeps the saved and new radio buttons mutually exclusive and always unchecks pay in store
     * and hides its disclaimer.
     */
    fun showSavedSection(showSaved: Boolean) {
        savedPaymentButton.isChecked = showSaved
        newPaymentEntryButton.isChecked = !showSaved
        payInStoreButton.isChecked = false

        savedPaymentConfirmationContainer.visibility = if (showSaved) View.VISIBLE else View.GONE
        newPaymentEntryContainer.visibility = if (showSaved) View.GONE else View.VISIBLE
        payInStoreDisclaimer.visibility = View.GONE
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        newPaymentEntryWidget.setFragmentManager(fragmentManager)
    }

    fun setIsTableService(isTableService: Boolean) {
        this.isTableService = isTableService
    }

    /**
     * Extends the base behaviour to the two card rows so they can't be tapped while an option
     * change is underway.
     */
    override fun setOptionsClickable(clickable: Boolean) {
        super.setOptionsClickable(clickable)
        newPaymentContainer.isClickable = clickable
        savedPaymentContainer.isClickable = clickable
    }

    fun setPaymentMethodLabel(payment: NoloPayment) {
        paymentButler.setPaymentMethodLabel(paymentWidgetHelper.describeCardPayment(payment))
    }

    override fun setSelectedPaymentOption(option: Int) {
        // Reselecting the current option does nothing; otherwise clicks are disabled and the
        // transition listener is told the old option was cleared before the new sections are
        // shown.
        if (option != selectedOption) {
            setOptionsClickable(false)
            transitionListener?.onOptionCleared()

            when (option) {
                // Unlike 10 and 11, this branch does not assign selectedOption in this method.
                0 -> {
                    savedPaymentButton.isChecked = false
                    newPaymentEntryButton.isChecked = false

                    savedPaymentConfirmationContainer.visibility = View.GONE
                    newPaymentEntryContainer.visibility = View.GONE

                    selectPayInStore()
                }

                10 -> {
                    showSavedSection(false)

                    val entryWidget = newPaymentEntryWidget
                    // Empty fields are cleared when the section opens, while fields that already
                    // hold text keep what the user typed.
                    if (entryWidget.cardNumberField.text.length == 0) {
                        entryWidget.cardNumberField.clear()
                    }
                    if (entryWidget.expDateField.text.length == 0) {
                        entryWidget.expDateField.clear()
                    }
                    if (entryWidget.cvvField.text.length == 0) {
                        entryWidget.cvvField.clear()
                    }
                    if (entryWidget.postalCodeField.text.length == 0) {
                        entryWidget.postalCodeField.clear()
                    }
                    newPaymentEntryWidget.setCardCheckBoxVisibility(if (customerButler.isUserAuthenticated && !isTableService) View.VISIBLE else View.GONE)

                    notifyTransitionListener()
                    selectedOption = option
                }

                11 -> {
                    showSavedSection(true)

                    if (savedPaymentCvv!!.text.length == 0) {
                        savedPaymentCvv!!.clear()
                    }

                    notifyTransitionListener()
                    selectedOption = option
                }
            }
            // Runs for every real change, including an option id that matched no branch above.
            resetPaymentOption()
        }
    }

    override fun setupPaymentOption(optionId: Int) {
        super.setupPaymentOption(optionId)
        if (optionId == 11) {
            // The base class handles its own options first; this override only reveals the card
            // rows.
            savedPaymentContainer!!.visibility = View.VISIBLE
        } else if (optionId == 10) {
            newPaymentContainer.visibility = View.VISIBLE
        }
    }

    fun trackSelectedPayment() {
        // Only card choices are tracked; pay in store sends no event.
        if (newPaymentEntryButton.isChecked || savedPaymentButton.isChecked) {
            val context = context
            val category = context.getString(R.string.analytics_payment_widget_category)
            val action = context.getString(R.string.analytics_payment_widget_selected_payment_action)
            val label: String
            if (savedPaymentButton.isChecked) {
                label = context.getString(R.string.analytics_payment_widget_selected_payment_saved_card_label)
            } else {
                // A new card being saved is reported as overwriting when a saved card already
                // exists, and as a newly saved card otherwise.
                if (saveCardCheckBox.isChecked) {
                    label = savedPaymentInfo?.let { paymentWidgetHelper.context.getString(R.string.analytics_payment_widget_selected_payment_saved_card_overwritten_label) }
                            ?: paymentWidgetHelper.context.getString(R.string.analytics_payment_widget_selected_payment_new_card_saved_label)
                } else {
                    label = context.getString(R.string.analytics_payment_widget_selected_payment_new_card_label)
                }
            }
            analyticsHelper.trackEvent(category, action, label)
        }
    }

    /**
     * Readies the widget before payments are loaded: the site's allowed payment locations and the
     * CVV and connected-payments switches.
     */
    fun initialize() {
        // Repeats the connected-payments check from initViews, so settings changed since the views
        // were built are picked up before loading.
        loadAllowedPaymentLocations()
        cvvEnabled = settingsButler.cvvEnabled
        val site = cartButler.cartSite
        if (site != null && connectedPaymentsMode == 0) {
            connectedPaymentsEnabled = settingsButler.siteUsesConnectedPayments(site)
        }
    }

    interface LoadingListener {
        fun setLoading(isLoading: Boolean)
    }

    interface PaymentCallback {
        fun onPaymentSelected(payment: NoloPayment)
        fun onFailure(notification: Notification)
    }
    companion object {
        @JvmField
        var connectedPaymentsMode = 0
    }
}
