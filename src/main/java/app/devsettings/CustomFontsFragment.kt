/*
 * Shows a dev settings page with three radio groups for the title, header and body fonts. The
 * groups are set from the font butler's stored names when the view is created and written back
 * when apply is pressed. Fonts are addressed by integer slot: 2 is title, 1 is header and 0 is
 * body, and apply also copies the header choice into slots 3 and 4. A null name stands for the
 * default font, and each other radio button maps to one of four font string resources. After
 * saving, apply posts a CartSummaryMarker on the bus and navigates back to the dev settings root.
 */
package app.devsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.cart.summary2.CartSummaryMarker
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import app.ui.binding.FontSettingsBinding
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.unionjoints.engage.R

/** A dev settings page for choosing custom title, header and body fonts. */
class CustomFontsFragment : BaseViewBindingPageFragment<FontSettingsBinding>() {

    override fun getAnalyticsLabel(): String? = null

    override fun getFragmentLabel(): String = "Change Configuration"

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.DEVSETTINGS

    override fun inflate(inflater: LayoutInflater) {
        fragBinding = FontSettingsBinding.inflate(inflater, null, false)
    }

    /**
     * Copies each base-class dependency from the component's providers, including fontButler,
     * which both the reading and the saving code use. The cast throws if the injector is not a
     * DaggerEngageComponent.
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

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both blocks return early if the binding is null. In that case no listener is attached
        // and no group is checked.
        with(fragBinding ?: return) {
            colorsManager.tintDrawableColor(applyButton.background, R.color.buttonPositiveBackground)

            // Apply button.
            applyButton.setOnClickListener(applyFontsClickListener)
        }

        with(fragBinding ?: return) {
            // Title.
            val titleFont = fontButler.getFontName(2)
            // A stored name that matches none of the four font strings checks nothing. The group
            // then stays unchecked, and apply leaves that slot unchanged.
            when (titleFont) {
                null -> bodyFontGroup.check(R.id.frag_dev_settings_title_font_type_default)
                getString(R.string.font1) -> bodyFontGroup.check(R.id.frag_dev_settings_title_font_type_1)
                getString(R.string.font2) -> bodyFontGroup.check(R.id.frag_dev_settings_title_font_type_2)
                getString(R.string.font3) -> bodyFontGroup.check(R.id.frag_dev_settings_title_font_type_3)
                getString(R.string.font4) -> bodyFontGroup.check(R.id.frag_dev_settings_title_font_type_4)
            }
            // Header.
            val headerFont = fontButler.getFontName(1)
            when (headerFont) {
                null -> headerFontGroup.check(R.id.frag_dev_settings_header_font_type_default)
                getString(R.string.font1) -> headerFontGroup.check(R.id.frag_dev_settings_header_font_type_1)
                getString(R.string.font2) -> headerFontGroup.check(R.id.frag_dev_settings_header_font_type_2)
                getString(R.string.font3) -> headerFontGroup.check(R.id.frag_dev_settings_header_font_type_3)
                getString(R.string.font4) -> headerFontGroup.check(R.id.frag_dev_settings_header_font_type_4)
            }
            // Body.
            val bodyFont = fontButler.getFontName(0)
            when (bodyFont) {
                null -> titleFontGroup.check(R.id.frag_dev_settings_body_font_type_default)
                getString(R.string.font1) -> titleFontGroup.check(R.id.frag_dev_settings_body_font_type_1)
                getString(R.string.font2) -> titleFontGroup.check(R.id.frag_dev_settings_body_font_type_2)
                getString(R.string.font3) -> titleFontGroup.check(R.id.frag_dev_settings_body_font_type_3)
                getString(R.string.font4) -> titleFontGroup.check(R.id.frag_dev_settings_body_font_type_4)
            }
        }
    }

    /**
     * fontButler is reached through a safe call. If it were null, no font would be saved, but the
     * bus post and the navigation below would still run.
     */
    val applyFontsClickListener = View.OnClickListener {
        fontButler?.apply {
            // Title text.
            when (fragBinding?.bodyFontGroup?.checkedRadioButtonId) {
                // If the binding is null or no button is checked, nothing matches and slot 2 keeps
                // its stored name.
                R.id.frag_dev_settings_title_font_type_1 -> setFontName(2, getString(R.string.font1))
                R.id.frag_dev_settings_title_font_type_2 -> setFontName(2, getString(R.string.font2))
                R.id.frag_dev_settings_title_font_type_3 -> setFontName(2, getString(R.string.font3))
                R.id.frag_dev_settings_title_font_type_4 -> setFontName(2, getString(R.string.font4))
                // The default button stores null, which onViewCreated maps back to the default
                // button the next time the page opens.
                R.id.frag_dev_settings_title_font_type_default -> setFontName(2, null)
            }
            // Header Text.
            when (fragBinding?.headerFontGroup?.checkedRadioButtonId) {
                // Every header choice writes one font to slots 1, 3 and 4 together. For example,
                // choosing header type 2 sets all three slots to the font2 string.
                R.id.frag_dev_settings_header_font_type_1 -> {
                    setFontName(1, getString(R.string.font1))
                    setFontName(3, getString(R.string.font1))
                    setFontName(4, getString(R.string.font1))
                }
                R.id.frag_dev_settings_header_font_type_2 -> {
                    setFontName(1, getString(R.string.font2))
                    setFontName(3, getString(R.string.font2))
                    setFontName(4, getString(R.string.font2))
                }
                R.id.frag_dev_settings_header_font_type_3 -> {
                    setFontName(1, getString(R.string.font3))
                    setFontName(3, getString(R.string.font3))
                    setFontName(4, getString(R.string.font3))
                }
                R.id.frag_dev_settings_header_font_type_4 -> {
                    setFontName(1, getString(R.string.font4))
                    setFontName(3, getString(R.string.font4))
                    setFontName(4, getString(R.string.font4))
                }
                // The default choice resets all three header slots to null.
                R.id.frag_dev_settings_header_font_type_default -> {
                    setFontName(1, null)
                    setFontName(3, null)
                    setFontName(4, null)
                }
            }
            // Body text.
            when (fragBinding?.titleFontGroup?.checkedRadioButtonId) {
                // The same mapping as the title group, written to slot 0. An unmatched or missing
                // check leaves the body font as it was.
                R.id.frag_dev_settings_body_font_type_1 -> setFontName(0, getString(R.string.font1))
                R.id.frag_dev_settings_body_font_type_2 -> setFontName(0, getString(R.string.font2))
                R.id.frag_dev_settings_body_font_type_3 -> setFontName(0, getString(R.string.font3))
                R.id.frag_dev_settings_body_font_type_4 -> setFontName(0, getString(R.string.font4))
                R.id.frag_dev_settings_body_font_type_default -> setFontName(0, null)
            }
        }

        // Posted after all font writes and before navigating away. It is sent even when no slot
        // changed.
        bus.post(CartSummaryMarker())

        // Navigation back to the Dev Settings home screen.
        navigateToTargetFromInitiator(NavEvent.ROOT_DEV_SETTINGS_SELECTED, null, false)
    }

    companion object {
        const val NO_INDEX = 0
    }
}
