/*
 * Binds this home card's content to a set of order-mode buttons, dividers and a progress bar.
 * setupViews fills the base holder's managers from the dependency component and creates a new
 * OrderModeButtons helper. bindContent then hands the buttons and the content's listener to that
 * helper, and hands over its dividers too when the helper's settings allow.
 */
package app.obmevo.home

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.provideContext
import app.haptics.animation.OrderModeButtons
import app.home.cards.CardContent
import app.home.cards.CardViewHolder
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.ui.custom.widget.button.HomeCompanyOrderModeButton
import com.unionjoints.engage.R
import javax.inject.Inject

class ObmeVoCardViewHolder(view: View) : CardViewHolder(view) {
    @Inject
    lateinit var settingsButler: ISettingsButler
    lateinit var listener: ObmeVoCardData.ObmeVoCardListener
    @Inject
    lateinit var homeOrderModeUtil: OrderModeButtons
    val cardLayout: ConstraintLayout = view.findViewById(R.id.card_order_modes_cl)
    val pickupButton: HomeCompanyOrderModeButton = view.findViewById(R.id.card_order_modes_pickup_button)
    val dineInButton: HomeCompanyOrderModeButton = view.findViewById(R.id.card_order_modes_dine_in_button)
    val curbsideButton: HomeCompanyOrderModeButton = view.findViewById(R.id.card_order_modes_curbside_button)
    val deliveryButton: HomeCompanyOrderModeButton = view.findViewById(R.id.card_order_modes_delivery_button)
    val divider1: View = view.findViewById(R.id.card_order_modes_divider_1)
    val divider2: View = view.findViewById(R.id.card_order_modes_divider_2)
    val divider3: View = view.findViewById(R.id.card_order_modes_divider_3)
    val progressBar: ProgressBar = view.findViewById(R.id.card_order_modes_pb)

    /**
     * Content must be an ObmeVoCardData; any other type makes the cast throw.
     */
    override fun bindContent(content: CardContent?) {
        // The color comes from tracker, so setupViews must have run before any bind.
        cardLayout.setBackgroundColor(tracker.getThemeColor(R.color.homeObmeVoCardBackground))
        (content as ObmeVoCardData).run {
            // Inside run the bare listener resolves to the content's own listener, which is copied
            // into this holder's field and passed to the helper.
            this@ObmeVoCardViewHolder.listener = listener
            homeOrderModeUtil.setup(pickupButton, dineInButton, curbsideButton, deliveryButton, progressBar, listener)
            // Dividers are attached only when the helper's own settings allow; otherwise
            // showDividers and the divider fields are left as they were.
            if (homeOrderModeUtil.settingsButler.shouldShowObmeVoOnHomeScreen()) {
                homeOrderModeUtil.showDividers = true
                homeOrderModeUtil.divider1 = divider1
                homeOrderModeUtil.divider2 = divider2
                homeOrderModeUtil.divider3 = divider3
                homeOrderModeUtil.updateDividers(false)
            }
        }
    }

    override fun setupViews() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            context = provideContext(it.engageModule)
            tracker = it.provideColorsManagerProvider.get()
            settings = it.provideImageLoaderProvider.get()
            strings = it.provideStringsManagerProvider.get()
            // Each holder gets a fresh helper, so each holder's buttons and dividers are
            // configured on its own instance.
            homeOrderModeUtil = OrderModeButtons()
            settingsButler = it.provideSettingsButlerProvider.get()
        }
    }
}
