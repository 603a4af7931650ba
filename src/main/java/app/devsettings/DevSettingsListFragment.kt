/*
 * Shows a searchable list of settings and lets the user override one entry through a dialog or
 * reload real settings with a reset button. inject() fills the inherited fields and
 * loadSettingsTasker from the Dagger component, and onViewCreated then builds the adapter from set
 * NO_ID and wires the checkbox, list, search and reset listeners. The site checkbox swaps the list
 * between set NO_ID and the cart site's set. An override hides the checkbox and shows reset. A
 * successful reload calls clearFakeSettingsOverride and shows set 0 again.
 */
package app.devsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CompoundButton

import androidx.appcompat.widget.SearchView

import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.permission.priming.OverrideSettingDialog
import app.ui.binding.SiteListBinding
import app.ui.list.SettingsAdapter

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker
import com.norsarel.ao.core.model.settings.SettingsSet
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

class DevSettingsListFragment : BaseViewBindingPageFragment<SiteListBinding>(), SearchView.OnQueryTextListener {
    companion object {
        /**
         * Used as the site id whenever no cart site applies; the list is clickable only while this
         * id is shown.
         */
        const val NO_ID = 0
    }

    /**
     * Assigned in onViewCreated; every listener below reads it, so they must not fire before the
     * view exists.
     */
    lateinit var settingsListAdapter: SettingsAdapter

    @Inject
    lateinit var loadSettingsTasker: ILoadSettingsTasker

    /**
     * Example: checked with a valid cart whose cartSite id is 7 gives id 7, so the list stops
     * being clickable and shows set 7. Unchecking, or a null cartSite, gives NO_ID and makes the
     * list clickable again.
     */
    private val siteCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val id: Int = if (cartButler.hasValidCart(false) && isChecked)
            cartButler.cartSite?.id ?: NO_ID
        else NO_ID

        fragBinding?.siteList?.apply { isClickable = id == NO_ID }
        settingsListAdapter.updateSettings(settingsButler.getSettingSet(id))
    }

    private val itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        fragBinding?.siteList?.apply { isEnabled = false }

        // position indexes the adapter's current entries, which may be the filtered list built by
        // onQueryTextChange.
        val (key, setting) = settingsListAdapter.entries[position]
        val dialog = OverrideSettingDialog().apply {
            settingName = key
            this.setting = setting
            listener = overrideDialogListener
        }
        dialog.show(baseActivity!!.supportFragmentManager, "frag_override_setting_dialog")
        dialog.actionOnDismiss = object : Notification.OnActionListener {
            override fun onAction() {
                fragBinding?.siteList?.isEnabled = true
            }
        }
    }

    /**
     * If the checkbox is checked, unchecking it triggers siteCheckedListener, which loads set
     * NO_ID; otherwise set -99 is loaded directly. Either way the checkbox is then hidden and
     * reset is shown.
     */
    private val overrideDialogListener = OverrideSettingDialog.OnOverrideListener {
        fragBinding?.apply {
            if (siteCheckBox.isChecked)
                siteCheckBox.isChecked = false
            else
                settingsListAdapter.updateSettings(settingsButler.getSettingSet(-99))
            siteCheckBox.visibility = View.GONE
            resetButton.visibility = View.VISIBLE
        }

        baseActivity!!.tintStatusBar()
    }

    private val resetClickListener = View.OnClickListener {
        // Hides the list and reset button behind the progress bar until loadSettingsCallback
        // answers.
        setLoading(true)
        loadSettingsTasker.forceReloadSettings(loadSettingsCallback)
    }

    private val loadSettingsCallback = object : ILoadSettingsTasker.LoadSettingsCallback {
        // The settings argument is not used; the list is rebuilt from settingsButler's set 0 after
        // the override is cleared.
        override fun onSuccess(settings: SettingsSet) {
            settingsButler.clearFakeSettingsOverride()
            settingsListAdapter.updateSettings(settingsButler.getSettingSet(0))
            baseActivity!!.tintStatusBar()
            // setLoading is not called here, so the reset button stays hidden while the list and
            // progress bar are restored.
            fragBinding?.apply {
                siteList.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }
            updateSiteCheckboxVisibility()
        }

        override fun onFailure() {
            // Restores the list and reset button so the user can retry, then shows the load error
            // as a snackbar.
            setLoading(false)
            showNotification(Notification.Builder(R.string.Error_CompanySettings_Load_Failure_Body)
                .apply { displayType = Notification.DisplayType.SNACKBAR }
                .build(), false, null, false)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        fragBinding?.apply {
            resetButton.visibility = if (isLoading) View.GONE else View.VISIBLE
            siteList.visibility = if (isLoading) View.GONE else View.VISIBLE
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Rebuilds entries from set 0 on each change, whatever the checkbox state. Example: "cart"
     * keeps a key such as "ShowCartBanner" because both sides are lowercased. Empty text keeps
     * every key. Returning false leaves default handling to SearchView.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        val settingsAdapter = settingsListAdapter
        val allSettings = settingsButler.getSettingSet(0).allSettings
        settingsAdapter.entries = ArrayList()
        allSettings.entries
            .filter { it.key.lowercase(Locale.getDefault()).contains(newText.lowercase(Locale.getDefault())) }
            .forEach { settingsAdapter.entries.add(it) }
        settingsAdapter.notifyDataSetChanged()
        return false
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.DEVSETTINGS

    override fun getFragmentLabel(): String =
        stringsManager[R.string.Settings_NavBarTitle]

    override fun getAnalyticsLabel(): String = ""

    /**
     * Runs on resume and after a successful reload, so the checkbox follows the current cart
     * state.
     */
    private fun updateSiteCheckboxVisibility() {
        val hasValidCart = cartButler.hasValidCart(false)
        fragBinding?.siteCheckBox?.visibility =
            if (hasValidCart) View.VISIBLE else View.GONE
    }

    override fun inflate(inflater: LayoutInflater) {
        fragBinding = SiteListBinding.inflate(inflater, null, false)
    }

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

            loadSettingsTasker = it.provideLoadSettingsTaskerProvider.get()
        }
    }

    override fun onResume() {
        super.onResume()
        updateSiteCheckboxVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragBinding?.searchView?.setOnQueryTextListener(this)

        fragBinding?.apply binding@{
            siteCheckBox.setOnCheckedChangeListener(siteCheckedListener)
            progressBar.visibility = View.GONE
            siteList.apply {
                settingsListAdapter = SettingsAdapter(settingsButler.getSettingSet(NO_ID))
                adapter = settingsListAdapter
                onItemClickListener = itemClickListener
                // Touching the list hides the soft keyboard opened by the search view.
                setOnTouchListener(KeyboardHideTouchListener(this@binding, this@DevSettingsListFragment))
            }
            colorsManager.tintProgressBar(progressBar, R.color.progress1)

            resetButton.let {
                colorsManager.tintDrawableColor(it.background, R.color.buttonPositiveBackground)
                // At creation, reset is shown only while settingsButler reports fake settings.
                it.visibility = if (settingsButler.areSettingsFake()) View.VISIBLE else View.GONE
                it.setOnClickListener(resetClickListener)
            }
        }
    }

    private class KeyboardHideTouchListener(private val binding: SiteListBinding, private val fragment: DevSettingsListFragment) : View.OnTouchListener {
        /**
         * The result of hideSoftInputFromWindow is returned as the consumed flag, so when it is
         * true the touch is not passed on to the list.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val imm = fragment.baseActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return imm.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
        }
    }

    override fun pageUsesBarcodeAction(): Boolean = true
}
